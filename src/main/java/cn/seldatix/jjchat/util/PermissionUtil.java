/*
 * Checks runtime permissions against the context and asks for the missing ones through a support
 * fragment, so the system's answer reaches that fragment. Both request methods use the same
 * request code.
 */
package cn.seldatix.jjchat.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * The permissions the camera page needs: camera, microphone and location.
     */
    static final String[] CAMERA_PAGE_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Both requests use this one code, so a result handler cannot tell them apart by it.
     */
    static final int REQUEST_CODE = 1;

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the camera page's permissions not yet granted; the answer goes to the fragment's
     * onRequestPermissionsResult.
     */
    public static void requestPermission(Activity activity, Fragment fragment) {
        // Only permissions not yet granted are asked for. When all are granted, no request is made
        // and no result callback comes.
        List<String> missing = new ArrayList<>();
        for (String permission : CAMERA_PAGE_PERMISSIONS) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public static void requestPermission(Activity activity, Fragment fragment, String permission) {
        if (!hasPermission(activity, permission)) {
            fragment.requestPermissions(new String[]{permission}, REQUEST_CODE);
        }
    }
}
