/*
 * Reuses RecordAdapter's row, binding and share and delete callbacks unchanged, typed to
 * ShengchengModel.
 */
package rallaren.ewrgt.shenchengqi.adapter;

import java.util.List;

import rallaren.ewrgt.shenchengqi.entity.ShengchengModel;

/**
 * The make history's rows.
 */
public class GenerateHistoryAdapter extends RecordAdapter<ShengchengModel> {

    public GenerateHistoryAdapter(List<ShengchengModel> records) {
        super(records);
    }
}
