/*
 * Public fields read directly; obj wraps the single text field privContent.
 */
package rallaren.ewrgt.shenchengqi.loginAndVip.model;

/**
 * The backend's api/getPolicy answer.
 */
public class PolicyModel {
    public int code;
    public Policy obj;

    public static class Policy {
        public String privContent;
    }
}
