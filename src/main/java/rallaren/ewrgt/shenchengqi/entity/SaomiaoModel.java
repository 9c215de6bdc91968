package rallaren.ewrgt.shenchengqi.entity;

/**
 * A scanned code kept in the scan history.
 */
public class SaomiaoModel extends CodeRecord {
}
