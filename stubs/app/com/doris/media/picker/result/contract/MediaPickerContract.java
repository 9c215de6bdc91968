package com.doris.media.picker.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the media picker's contract (com.doris.media.picker, not served here): opens the
 * system image picker and answers the picked image's file path; a content URI is copied to a
 * cache file first, so that BitmapFactory.decodeFile can read it.
 */
public class MediaPickerContract extends ActivityResultContract<MediaPickerParameter, MediaPickerResult> {

    private Context context;

    @Override
    public Intent createIntent(Context context, MediaPickerParameter input) {
        this.context = context.getApplicationContext();
        return new Intent(Intent.ACTION_PICK).setType("image/*");
    }

    @Override
    public MediaPickerResult parseResult(int resultCode, Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) {
            return new MediaPickerResult(null);
        }
        if ("file".equals(uri.getScheme())) {
            return new MediaPickerResult(uri.getPath());
        }
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new MediaPickerResult(copy.getPath());
        } catch (Exception e) {
            return new MediaPickerResult(null);
        }
    }
}
