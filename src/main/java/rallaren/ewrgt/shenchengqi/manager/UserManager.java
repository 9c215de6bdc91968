/*
 * Stores the signed-in user as one Gson JSON string under key "user" in the private "user"
 * preferences. Being signed in means only that this key holds a value. Each read parses the string
 * again, so callers get a new User each time, and edits to it are not kept unless passed to login.
 */
package rallaren.ewrgt.shenchengqi.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import rallaren.ewrgt.shenchengqi.App;
import rallaren.ewrgt.shenchengqi.loginAndVip.model.User;

/**
 * The signed-in user, kept in SharedPreferences as JSON.
 */
public class UserManager {

    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return getUser() != null;
    }

    public User getUser() {
        // A missing key gives a null string, and Gson returns null for null input; isLogin relies
        // on this.
        return new Gson().fromJson(preferences().getString("user", null), User.class);
    }

    public void login(User user) {
        // apply writes to disk later but updates the in-memory preferences at once, so getUser
        // right after login sees the user.
        preferences().edit().putString("user", new Gson().toJson(user)).apply();
    }

    public void logout() {
        preferences().edit().remove("user").apply();
    }
}
