package rallaren.ewrgt.shenchengqi.loginAndVip.model;

/**
 * Posted on EventBus when the user signs in or out.
 */
public class UserEvent {
}
