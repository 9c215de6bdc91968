/*
 * Checks each permission and runs the task at once when all are held. Otherwise it stores the task
 * in one static slot and asks the system for the missing ones under request code 1001. The
 * activity must forward its onRequestPermissionsResult here. Only then does the stored task run,
 * and only if every requested permission was granted.
 */
package rallaren.ewrgt.shenchengqi.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a task once every permission it needs is granted, asking for the missing ones first.
 */
public class PermissionHelper {

    private static final int REQUEST_CODE = 1001;
    /**
     * Only one task can wait. A second request before the answer replaces the first task.
     */
    private static Runnable pendingTask;

    public static void requestPermissions(Activity activity, Runnable task, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            task.run();
        } else {
            // The task is stored before the request, because the answer arrives later through
            // onRequestPermissionsResult.
            pendingTask = task;
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /** Called with the activity's permission answer: the waiting task runs when all were granted. */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // Answers to other request codes, or when no task is waiting, are ignored.
        if (requestCode != REQUEST_CODE || pendingTask == null) {
            return;
        }
        Runnable task = pendingTask;
        // The slot is cleared before the results are checked, so a denied task is dropped and
        // cannot run on a later answer.
        pendingTask = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        task.run();
    }
}
