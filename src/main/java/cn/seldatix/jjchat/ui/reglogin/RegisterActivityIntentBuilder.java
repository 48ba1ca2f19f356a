/*
 * Builds intents for RegisterActivity_ and starts it for a result from a support fragment, then a
 * platform fragment, then an Activity context, in that order. Any other Context cannot receive a
 * result, so it only starts the activity.
 */
package cn.seldatix.jjchat.ui.reglogin;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class RegisterActivityIntentBuilder
	extends ActivityIntentBuilder<RegisterActivityIntentBuilder> {

	private Fragment fragment;
	private android.support.v4.app.Fragment supportFragment;

	public RegisterActivityIntentBuilder(Context context) {
		super(context, RegisterActivity_.class);
	}

	@Override
	public void startForResult(int requestCode) {
		if (supportFragment!= null) {
			supportFragment.startActivityForResult(intent, requestCode);
		} else if (fragment!= null) {
			// The options bundle is forwarded only from Jelly Bean on, because older fragment and
			// context start methods take no options.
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
