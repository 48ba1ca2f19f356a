/*
 * Builds the intent that opens the login activity and starts it for a result from whichever host
 * is set. A support fragment is used first, then a platform fragment, then the context itself. If
 * the context is not an Activity, the activity is started with no result at all.
 */
package cn.seldatix.jjchat.ui.reglogin;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class LoginIntentBuilder extends ActivityIntentBuilder<LoginIntentBuilder> {

    private android.support.v4.app.Fragment supportFragment;
    private android.app.Fragment fragment;

    public LoginIntentBuilder(Context context) {
        super(context, LoginActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);

        } else {
            if (fragment != null) {
                // A platform fragment accepts launch options only from Jelly Bean on; on older
                // versions lastOptions is dropped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else {
                // A non-activity context cannot receive a result, so requestCode is not used on
                // that path.
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        }
    }
}
