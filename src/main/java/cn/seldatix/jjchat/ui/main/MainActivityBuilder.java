/*
 * Fluent intent builder for MainActivity_ that adds two boolean extras and optional task-clearing
 * flags. startForResult picks its launch path in priority order: support fragment, then framework
 * fragment, then an Activity context, then any other context.
 */
package cn.seldatix.jjchat.ui.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class MainActivityBuilder
    extends ActivityIntentBuilder<MainActivityBuilder>
{

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public MainActivityBuilder(Context context) {
        super(context, MainActivity_.class);
    }

    public MainActivityBuilder withOnForbidden(boolean onForbidden) {
        return super.extra("key_on_forbiddon", onForbidden);
    }

    public MainActivityBuilder alreadyRegistered(boolean alreadyRegistered) {
        return super.extra("key_already_registered", alreadyRegistered);
    }

    public MainActivityBuilder clearTask(boolean clearTask) {
        // When true, NEW_TASK with CLEAR_TASK starts MainActivity as the root of a fresh task,
        // dropping the existing back stack; false leaves the intent's flags untouched.
        return clearTask ? super.flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK) : this;
    }

    @Override
    public void startForResult(int requestCode) {
        if (supportFragment!= null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else {
            if (fragment!= null) {
                // The framework fragment overload that takes options exists only from Jelly Bean
                // (API 16); older versions launch without lastOptions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // A non-Activity context cannot receive a result, so the request code is
                        // dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        }
    }

}
