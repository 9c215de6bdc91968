/*
 * Holds the customer-service QQ number as one shared constant.
 */
package rallaren.ewrgt.shenchengqi.config;

public class AppConfig {
    /** The customer-service QQ number (a placeholder). */
    public static final String qq = "10000";
}
