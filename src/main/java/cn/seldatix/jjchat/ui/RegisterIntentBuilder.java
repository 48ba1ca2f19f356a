/*
 * Builds the intent for the register activity from a support fragment and launches it so the
 * result returns to that fragment.
 */
package cn.seldatix.jjchat.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class RegisterIntentBuilder extends ActivityIntentBuilder<RegisterIntentBuilder> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment supportFragment_;

    /**
     * The host activity is taken from the fragment, and the fragment is kept so that
     * startForResult can route the result back to it.
     */
    public RegisterIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), RegisterActivity_.class);
        supportFragment_ = fragment;
    }

    /**
     * The constructor dereferences and stores a fragment, so supportFragment_ is never null here
     * and the first branch is the one taken.
     */
    @Override
    public void startForResult(int requestCode) {
        if (supportFragment_ != null) {
            supportFragment_.startActivityForResult(intent, requestCode);
        } else if (fragment_ != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                fragment_.startActivityForResult(intent, requestCode);
            }
        } else if (context instanceof Activity) {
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
