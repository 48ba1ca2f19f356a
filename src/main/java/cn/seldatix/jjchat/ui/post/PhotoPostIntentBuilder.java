/*
 * Builds the launch intent for PhotoPostActivity_ through the annotations library's
 * ActivityIntentBuilder, using the context given at construction, and starts that activity for a
 * result from whichever launcher is available.
 */
package cn.seldatix.jjchat.ui.post;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class PhotoPostIntentBuilder extends ActivityIntentBuilder<PhotoPostIntentBuilder> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public PhotoPostIntentBuilder(Context context) {
        super(context, PhotoPostActivity_.class);
    }

    /**
     * Call startActivityForResult with the request code using the fragment if available or the context.
     *
     * @param requestCode The request code to start the activity for result with.
     */
    @Override
    public void startForResult(int requestCode) {
        // Launchers are tried in this order: support fragment, platform fragment, then an Activity
        // context. A context that is not an Activity can only call startActivity, so requestCode
        // is dropped and no result comes back.
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else if (fragment != null) {
            // The options bundle is passed only from API 16, the first level that has the fragment
            // overload taking options.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                fragment.startActivityForResult(intent, requestCode);
            }
        } else if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, lastOptions);
        } else {
            context.startActivity(intent);
        }
    }
}
