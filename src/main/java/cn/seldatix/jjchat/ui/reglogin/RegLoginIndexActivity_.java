/*
 * Concrete subclass of RegLoginIndexActivity that does its runtime wiring. In onCreate it
 * registers itself for view changes, fills in the application field and sets the fullscreen window
 * flag. After each setContentView it looks up the views by id, attaches the agreement, register
 * and login click listeners, then calls initViews.
 */
package cn.seldatix.jjchat.ui.reglogin;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.seldatix.jjchat.JJChatApplication_;
import cn.seldatix.jjchat.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegLoginIndexActivity_
    extends RegLoginIndexActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public static RegLoginIndexActivityIntentBuilder intent(Context context) {
        return new RegLoginIndexActivityIntentBuilder(context);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.application = JJChatApplication_.getInstance();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around initialize and the parent onCreate, so the
        // registration in initialize lands on this activity's notifier. The previous notifier is
        // put back before setContentView triggers onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_reg_login_index);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5, a first back press with no key repeat calls onBackPressed here.
        // The key event is still handed to the parent afterwards.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.progress));
        registerButton = ((TextView) hasViews.findViewById(R.id.register));
        loginButton = ((TextView) hasViews.findViewById(R.id.submit));
        logoView = ((ImageView) hasViews.findViewById(R.id.logo));
        spinner = ((ProgressBar) hasViews.findViewById(R.id.spinner));
        View view_reg_agreement = hasViews.findViewById(R.id.agreement);
        if (view_reg_agreement!= null) {
            view_reg_agreement.setOnClickListener(new RegLoginIndexAgreementClickListener(this));
        }
        // Click listeners are attached only when the view exists in the layout.
        if (registerButton != null) {
            registerButton.setOnClickListener(new RegLoginIndexRegisterClickListener(this));
        }
        if (loginButton != null) {
            loginButton.setOnClickListener(new RegLoginIndexLoginClickListener(this));
        }
        // Called only after all five view fields and the listeners are set, since initViews reads
        // logoView and starts the device signup.
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }
}
