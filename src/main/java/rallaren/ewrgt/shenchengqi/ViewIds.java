package rallaren.ewrgt.shenchengqi;

/**
 * The views of login_fragment_mine that LoginMineFragment looks up by id.
 */
public final class ViewIds {
    public static final int topBar = R.id.topBar;
    public static final int tvPersonal = R.id.tvPersonal;
    public static final int ivVip = R.id.ivVip;
    public static final int recyclerMine = R.id.recyclerMine;
}
