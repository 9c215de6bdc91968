/*
 * obj is null on answers that carry no user, and RegisterActivity checks for that.
 */
package rallaren.ewrgt.shenchengqi.loginAndVip.model;

/**
 * The backend's answer to sign-in, feedback and purchase: code 200 on success, msg, and the user
 * on sign-in.
 */
public class ApiResult {
    public int code;
    public String msg;
    public User obj;
}
