package rallaren.ewrgt.shenchengqi.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Sends a saved file to another app with ACTION_SEND, through the app's FileProvider.
 */
public class ShareUtils {

    public static void shareImage(Context context, String path) {
        share(context, path, "image/*");
    }

    public static void shareFile(Context context, String path) {
        share(context, path, "*/*");
    }

    private static void share(Context context, String path, String type) {
        // getUriForFile throws IllegalArgumentException for a path outside the folders the
        // provider is configured to serve.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(type)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
