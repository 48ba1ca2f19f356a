/*
 * Builds the Intent for PersonalPostActivity_, with the user id stored as the "key_user_id" extra.
 */
package cn.seldatix.jjchat.ui.post;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class PersonalPostIntentBuilder extends ActivityIntentBuilder<PersonalPostIntentBuilder> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public PersonalPostIntentBuilder( Context context) {
        super(context, PersonalPostActivity_.class);
    }

    public PersonalPostIntentBuilder setUserId(String userId) {
        return super.extra("key_user_id", userId);
    }

    /**
     * The launcher is picked in order: support fragment, framework fragment, Activity, then any
     * other Context. Launch options (lastOptions) go along only on API 16 and up, where the
     * options overloads exist. A plain Context is not an Activity and cannot receive a result, so
     * the last branch uses startActivity and ignores requestCode.
     */
    @Override
    public void startForResult(int requestCode) {
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else if (fragment != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                fragment.startActivityForResult(intent, requestCode);
            }
        } else if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
