/*
 * One mutable flag shared by the whole process; it is false again after every restart.
 */
package rallaren.ewrgt.shenchengqi.ad;

public class AdConfig {
    /** When set, features open without the ad step. */
    public static boolean skipAd = false;
}
