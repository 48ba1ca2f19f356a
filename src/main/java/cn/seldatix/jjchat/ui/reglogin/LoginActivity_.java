/*
 * Concrete subclass of LoginActivity that does its runtime wiring. In onCreate it registers itself
 * for view changes, fills in the application field and sets the fullscreen window flag. After each
 * setContentView it looks up the five views by id, attaches the submit and back click listeners,
 * then calls initViews.
 */
package cn.seldatix.jjchat.ui.reglogin;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldatix.jjchat.JJChatApplication_;
import cn.seldatix.jjchat.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public static LoginIntentBuilder intent(Context context) {
        return new LoginIntentBuilder(context);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.application = JJChatApplication_.getInstance();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around initialize and the parent onCreate, so the
        // registration made in initialize goes to this activity's notifier. The previous notifier
        // is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here goes through the overridden setContentView, which triggers
        // onViewChanged.
        setContentView(R.layout.activity_login);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5, and only for a first back press with no key repeat, onBackPressed
        // is called here. The event is still passed to the parent in every case.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tipView = ((TextView) hasViews.findViewById(R.id.tip));
        avatarView = ((ImageView) hasViews.findViewById(R.id.avatar));
        usernameInput = ((EditText) hasViews.findViewById(R.id.username));
        passwordInput = ((EditText) hasViews.findViewById(R.id.password));
        submitButton = ((TextView) hasViews.findViewById(R.id.submit));
        // Listeners are attached only to views found in the layout.
        if (submitButton != null) {
            submitButton.setOnClickListener(new LoginButtonClickListener(this));
        }
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back!= null) {
            view_back.setOnClickListener(new LoginBackClickListener(this));
        }
        // initViews runs last, after every view field has been assigned, because it adds watchers
        // to the input fields.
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
