/*
 * Holds the application as a static Context and, once per process start, sets up the LitePal
 * database and the RxHttp client.
 */
package rallaren.ewrgt.shenchengqi;

import android.app.Application;
import android.content.Context;

import org.litepal.LitePal;

import rxhttp.wrapper.param.RxHttp;

public class App extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext() returns null until this line runs.
        context = this;
        LitePal.initialize(this);
        // The backend's address is a setting (res/values/config.xml).
        RxHttp.init(getString(R.string.backend_url));
    }
}
