package cn.seldatix.jjchat.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SettingsUtil {

    /**
     * Opens the system page of this app, where its permissions are granted.
     */
    public static void openSettings(Activity activity) {
        // The package: URI names this app, so its own details page opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
