/*
 * Builds the intent that opens the common web view activity, carrying its URL and title as extras,
 * and launches it from whichever host is available.
 */
package cn.seldatix.jjchat.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class CommonWebViewIntentBuilder extends ActivityIntentBuilder<CommonWebViewIntentBuilder> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment supportFragment_;

    public CommonWebViewIntentBuilder(Context context) {
        super(context, CommonWebViewActivity_.class);
    }

    public CommonWebViewIntentBuilder setUrl(String mUrl) {
        return super.extra("key_web_url", mUrl);
    }

    public CommonWebViewIntentBuilder setTitle(String mTitle) {
        return super.extra("key_common_web_title", mTitle);
    }

    /**
     * Tries the support fragment first, then the platform fragment, then an Activity context. Any
     * other context cannot receive a result, so it falls back to a plain start and the request
     * code is dropped.
     */
    @Override
    public void startForResult(int requestCode) {
        if (supportFragment_ != null) {
            supportFragment_.startActivityForResult(intent, requestCode);
        } else if (fragment_ != null) {
            // Launch options need API 16 (Jelly Bean); older devices start without them.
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
