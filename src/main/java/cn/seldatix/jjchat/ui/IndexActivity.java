/*
 * Launch screen that starts a signup and immediately routes onward. If the "register" step was
 * ever marked done for this install it goes to the main screen, otherwise to the
 * registration/login index. It closes itself without the default close transition.
 */
package cn.seldatix.jjchat.ui;

import jonathanfinerty.once.Once;
import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.entity.Credentials;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.ui.main.MainActivity_;
import cn.seldatix.jjchat.ui.reglogin.RegLoginIndexActivity_;
import cn.seldatix.jjchat.util.ActivityUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;

@EActivity(R.layout.activity_index)
@Fullscreen
public class IndexActivity extends BaseActivity {
    @App
    JJChatApplication app;

    /**
     * Signs up with the stored credentials when account signup is set, otherwise with the device
     * id, as the welcome screen does.
     */
    private void signupUser() {
        SignupCallback signupCallback = new SignupCallback(this);
        if (AccountManager.isSignupWithAccount()) {
            Credentials credentials = AccountManager.getCredentials();
            APIBusiness.getInstance().signup(credentials.username, credentials.password, signupCallback);
        } else {
            APIBusiness.getInstance().signup(app.deviceInfo.deviceId, signupCallback);
        }
    }

    @AfterViews
    void startup() {
        // navigateNext runs right after the signup call returns, whatever the callback later
        // reports.
        signupUser();
        navigateNext();
    }

    void navigateNext() {
        // The "register" tag is marked with Once.markDone elsewhere, for example in
        // RegisterActivity when a logged-in user continues.
        if (Once.beenDone(Once.THIS_APP_INSTALL, "register")) {
            MainActivity_.builder(this).start();
            // closeActivity(false) skips the close transition so the switch or open transition can
            // be applied in its place.
            closeActivity(false);
            ActivityUtils.applySwitchTransition(this);
        } else {
            RegLoginIndexActivity_.intent(this).start();
            closeActivity(false);
            ActivityUtils.applyOpenTransition(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
