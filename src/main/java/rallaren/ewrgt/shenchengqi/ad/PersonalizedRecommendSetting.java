/*
 * Reads and writes one boolean in the "settings" preferences file through App's Context, so
 * App.onCreate must have run first.
 */
package rallaren.ewrgt.shenchengqi.ad;

import android.content.Context;
import android.content.SharedPreferences;

import rallaren.ewrgt.shenchengqi.App;

/**
 * The 个性化推荐 switch, kept in SharedPreferences; on until the user turns it off.
 */
public class PersonalizedRecommendSetting {

    private static SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean isEnabled() {
        return preferences().getBoolean("personalized_recommend", true);
    }

    public static void setEnabled(boolean enabled) {
        // apply() writes to disk in the background, but the new value is readable at once in this
        // process.
        preferences().edit().putBoolean("personalized_recommend", enabled).apply();
    }
}
