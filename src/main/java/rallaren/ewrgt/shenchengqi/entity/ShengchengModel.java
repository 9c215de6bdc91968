package rallaren.ewrgt.shenchengqi.entity;

/**
 * A made code kept in the make history.
 */
public class ShengchengModel extends CodeRecord {
}
