/*
 * Extends MainActivity to make the window fullscreen, read the forbidden extra from the launching
 * or new intent, and bind the pager. onCreate registers this activity with its own notifier, and
 * setContentView then fires onViewChanged, which binds viewPager and runs setupViews. Each
 * setContentView variant triggers that notification, and setIntent reads the extras again.
 */
package cn.seldatix.jjchat.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.ui.recyleview.EventInterceptViewPager;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MainActivity_() {
    }

    public static MainActivityBuilder builder(Context context) {
        return new MainActivityBuilder(context);
    }

    /**
     * The fullscreen flag is set before the base onCreate and before any content view, and the
     * extras are read before setupViews needs onForbidden.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        injectExtras_();
    }

    private void injectExtras_() {
        final Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("key_on_forbiddon")) {
                onForbidden = extras_.getBoolean("key_on_forbiddon");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registration in init_ goes to it, restores the
        // previous one, and only then sets the content view, which runs onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_main);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on SDK levels below 5 and only for the first back key event, not repeats, is
        // onBackPressed called here; the key still goes on to the base handler either way.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the pager before setupViews uses it.
        viewPager = ((EventInterceptViewPager) hasViews.findViewById(R.id.view_pager));
        setupViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reads the extras again after the new intent is stored, so the base onNewIntent sees the
        // updated onForbidden.
        super.setIntent(newIntent);
        injectExtras_();
    }

}
