/*
 * Entry screen that gates the app on privacy consent. If PrivacyDialog shows its dialog, agreeing
 * opens LauncherActivity and disagreeing only closes this screen. If no dialog is needed,
 * LauncherActivity opens straight away. Every path finishes this activity, so it never stays in
 * the back stack.
 */
package rallaren.ewrgt.shenchengqi.activty;

import android.content.Intent;

import rallaren.ewrgt.shenchengqi.R;
import rallaren.ewrgt.shenchengqi.base.BaseActivity;
import rallaren.ewrgt.shenchengqi.view.PrivacyDialog;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId(){
        return R.layout.activity_start_ui;
    }

    @Override
    protected void init() {

        boolean showing = PrivacyDialog.showIfNeeded(this,
                new PrivacyDialog.PrivacyCallback() {
                    @Override
                    public void onAgree() {
                        Intent intent = new Intent(StartActivity.this, LauncherActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onDisagree() {

                        finish();
                    }
                });

        // false means no dialog was shown, so no callback will fire and navigation must happen
        // here.
        if(!showing) {
            Intent intent = new Intent(StartActivity.this, LauncherActivity.class);
            startActivity(intent);
            finish();
        }

    }

}
