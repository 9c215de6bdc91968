/*
 * Shows a privacy consent dialog until the user agrees, and remembers agreement as "agreed" in the
 * "privacy" preferences. The message is spannable text with two clickable links to
 * PrivacyActivity. LinkMovementMethod lets those spans receive taps. The dialog cannot be
 * cancelled, so it ends only through one of its two buttons.
 */
package rallaren.ewrgt.shenchengqi.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import rallaren.ewrgt.shenchengqi.activty.PrivacyActivity;

/**
 * The privacy notice of the first start, with links to the user agreement and the privacy policy.
 */
public class PrivacyDialog {

    /**
     * Shows the notice until the user agrees and returns whether it is showing; 同意 is remembered
     * and calls onAgree, 不同意 calls onDisagree.
     */
    public static boolean showIfNeeded(Activity activity, PrivacyCallback callback) {
        SharedPreferences preferences = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        // After agreement, calls return false without showing anything or calling the callback, so
        // the caller must go on by itself in that case.
        if (preferences.getBoolean("agreed", false)) {
            return false;
        }
        SpannableStringBuilder text = new SpannableStringBuilder("感谢使用！请您阅读并同意");
        // The two links pass types 1 and 0 to PrivacyActivity.start.
        appendLink(text, "《用户协议》", activity, 1);
        text.append("和");
        appendLink(text, "《隐私政策》", activity, 0);
        text.append("，同意后即可开始使用。");
        TextView message = new TextView(activity);
        // The padding values are raw pixels, not dp.
        message.setPadding(48, 24, 48, 0);
        message.setText(text);
        // Without a movement method, the ClickableSpans would not react to taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setView(message)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // Only agreement is stored; declining stores nothing, so the dialog appears
                    // again on the next call.
                    preferences.edit().putBoolean("agreed", true).apply();
                    callback.onAgree();
                })
                .setNegativeButton("不同意", (dialog, which) -> callback.onDisagree())
                .show();
        return true;
    }

    private static void appendLink(SpannableStringBuilder text, String label, Activity activity, int type) {
        // The span runs from the length before the append to the length after it, so it covers
        // exactly the label. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later outside the link.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(activity, type);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface PrivacyCallback {
        void onAgree();

        void onDisagree();
    }
}
