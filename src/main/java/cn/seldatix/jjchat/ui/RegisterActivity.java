/*
 * Screen with two buttons. ensure_button opens the agreement page in CommonWebViewActivity.
 * cancel_button continues to the main screen when an account is logged in and marks the register
 * step done.
 */
package cn.seldatix.jjchat.ui;

import android.os.Bundle;

import jonathanfinerty.once.Once;
import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.ui.main.MainActivity_;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;

/**
 * 该注册活动已废弃
 */
@Deprecated
@EActivity(R.layout.activity_register)
@Fullscreen
public class RegisterActivity extends BaseActivity {
    @App
    JJChatApplication app;

    @Click(R.id.ensure_button)
    void onAgreementClick() {
        // The title comes from the about_agreement string and reaches CommonWebViewActivity as its
        // title extra.
        CommonWebViewActivity_.intentBuilder(this).setTitle(getString(R.string.about_agreement))
                .setUrl("http://www.vendor.example/agreements.html")
                .start();
    }

    @Click(R.id.cancel_button)
    void onRegisterClick() {
        // Marking "register" done makes IndexActivity go straight to MainActivity on later
        // launches; finish here goes through the base class close transition and event.
        if (AccountManager.isLoggedIn()) {
            MainActivity_.builder(this).start();
            Once.markDone("register");
            finish();
        } else {
            String channel = app.appInfo.channel;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
