/*
 * Reuses RecordAdapter unchanged, typed to SaomiaoModel, so its callbacks receive scan records.
 */
package rallaren.ewrgt.shenchengqi.adapter;

import java.util.List;

import rallaren.ewrgt.shenchengqi.entity.SaomiaoModel;

/**
 * The scan history's rows.
 */
public class HistoryAdapter extends RecordAdapter<SaomiaoModel> {

    public HistoryAdapter(List<SaomiaoModel> records) {
        super(records);
    }
}
