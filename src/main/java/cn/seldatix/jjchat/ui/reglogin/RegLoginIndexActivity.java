/*
 * Fullscreen entry screen shown before login. On view setup it subscribes to the event bus, takes
 * the logo's animation drawable and signs the device up by its device id. Depending on
 * canRegister, which updateButtons sets, the register button either does a quick start into the
 * main screen or opens the full registration screen. The login button opens LoginActivity, and any
 * posted LoginFinishedEvent closes this screen.
 */
package cn.seldatix.jjchat.ui.reglogin;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.event.LoginFinishedEvent;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.ui.BaseActivity;
import cn.seldatix.jjchat.ui.CommonWebViewActivity_;
import cn.seldatix.jjchat.ui.main.MainActivity_;
import cn.seldatix.jjchat.util.ActivityUtils;
import cn.seldatix.jjchat.util.DeviceInfo;
import cn.seldatix.jjchat.util.ObjectUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.activity_reg_login_index)
@Fullscreen
public class RegLoginIndexActivity extends BaseActivity {

    @App
    JJChatApplication application;

    @ViewById(R.id.logo)
    ImageView logoView;

    @ViewById(R.id.spinner)
    ProgressBar spinner;

    @ViewById(R.id.progress)
    ProgressBar progressBar;

    @ViewById(R.id.register)
    TextView registerButton;

    @ViewById(R.id.submit)
    TextView loginButton;

    /**
     * Static, so every instance shares one Handler, bound to the looper of the thread that first
     * loads this class.
     */
    static Handler handler = new Handler();

    /**
     * Starts false, so a register click opens the registration screen until updateButtons(true)
     * runs.
     */
    boolean canRegister = false;
    AnimationDrawable loadingAnimation;

    @Click(R.id.agreement)
    void onAgreementClick() {
        CommonWebViewActivity_.intentBuilder(this)
                .setTitle(getString(R.string.text_reg_agreement_title))
                .setUrl("http://www.app-vendor.example/agreements.html")
                .start();
        ActivityUtils.applyOpenTransition(this);
    }

    @Click(R.id.register)
    void onRegisterClick() {
        // Quick path: records the "register" tag as done and posts LoginFinishedEvent, which also
        // finishes this activity through onEvent. It then starts the main screen, stores that
        // signup was not made with an account, and clears saved credentials.
        if (canRegister) {
            jonathanfinerty.once.Once.markDone("register");
            EventBus.getDefault().post(new LoginFinishedEvent());
            MainActivity_.builder(this).start();
            closeActivity(false);
            ActivityUtils.applySwitchTransition(this);
            AccountManager.saveSignupWithAccount(false);
            AccountManager.clearCredentials();
        } else {
            RegisterActivity_.builder(this).start();
            ActivityUtils.applyOpenTransition(this);
        }
    }

    @Click(R.id.submit)
    void onLoginClick() {
        LoginActivity_.intent(this).start();
        ActivityUtils.applyOpenTransition(this);
    }

    @AfterViews
    void initViews() {
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // The logo's drawable serves as the loading animation, started in onResume and stopped in
        // onStop.
        loadingAnimation = (AnimationDrawable) logoView.getDrawable();
        registerDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(LoginFinishedEvent event) {
        finish();
    }

    /**
     * true shows the login and register labels and turns on the quick-register path. false shows
     * the interactive-registration labels and leaves canRegister untouched, so once it is true it
     * stays true.
     */
    final void updateButtons(boolean register) {
        if (register) {
            loginButton.setText(R.string.text_login);
            registerButton.setText(R.string.text_register);
            canRegister = true;
        } else {
            loginButton.setText(R.string.text_register_interactive);
            registerButton.setText(R.string.text_register_interactive_start);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLoadingAnimation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopLoadingAnimation();
    }

    private void startLoadingAnimation() {
        if(!ObjectUtils.isEmpty(loadingAnimation)) {
            loadingAnimation.start();
        }
    }

    private void stopLoadingAnimation() {
        if(!ObjectUtils.isEmpty(loadingAnimation)) {
            loadingAnimation.stop();
        }
    }

    /**
     * Hides both progress indicators and enables register, whereas hideProgress hides only the
     * spinner and changes the login label.
     */
    final void showButtons() {
        progressBar.setVisibility(View.GONE);
        spinner.setVisibility(View.GONE);
        registerButton.setEnabled(true);
    }

    final void hideProgress() {
        spinner.setVisibility(View.GONE);
        loginButton.setText(R.string.text_register_interactive);
    }

    /**
     * Runs ShowButtonsRunnable after 3000 ms, that is 3 s.
     */
    final void scheduleStart() {
        handler.postDelayed(new ShowButtonsRunnable(this), 3000L);
    }

    /**
     * The device id is stored in the application's account info before the request goes out, so it
     * is already set when RegisterResponseCallback handles the reply.
     */
    final void registerDevice() {
        String deviceId = DeviceInfo.getDeviceId(this);
        application.accountInfo.deviceId = deviceId;
        APIBusiness.getInstance().signup(deviceId, new RegisterResponseCallback(this));
    }
}
