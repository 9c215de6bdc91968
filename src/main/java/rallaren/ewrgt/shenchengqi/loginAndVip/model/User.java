/*
 * Getters only and no setters, so the values come from the backend's answer; UserManager keeps the
 * instance after sign-in.
 */
package rallaren.ewrgt.shenchengqi.loginAndVip.model;

/**
 * A signed-in user as the backend answers it.
 */
public class User {
    private String username;
    private String nickName;
    private String loginType;

    public String getUsername() {
        return username;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLoginType() {
        return loginType;
    }
}
