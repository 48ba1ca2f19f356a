/*
 * RegisterActivity subclass that injects the application object and sets full screen. After the
 * layout is set, it attaches click listeners to the ensure and cancel buttons. It runs no setup
 * method once views are bound. intentBuilder builds launch intents from a fragment.
 */
package cn.seldatix.jjchat.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.seldatix.jjchat.JJChatApplication_;
import cn.seldatix.jjchat.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Deprecated
public final class RegisterActivity_
  extends RegisterActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in this notifier around init_ and super.onCreate ties the listener registration to
    // it. The previous notifier is restored before the layout is set, and setting the layout then
    // fires onViewChanged.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_register);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // app is set during onCreate, before any click can reach onRegisterClick, which reads
    // app.appInfo.
    app = JJChatApplication_.getInstance();
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    notifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    notifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    notifier.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    View view_ensure_button = hasViews.findViewById(R.id.ensure_button);
    // A button missing from the layout is skipped rather than failing; each listener object is
    // built with this activity.
    if (view_ensure_button!= null) {
      view_ensure_button.setOnClickListener(new RegisterSubmitClickListener(this));
    }
    View view_cancel_button = hasViews.findViewById(R.id.cancel_button);
    if (view_cancel_button!= null) {
      view_cancel_button.setOnClickListener(new RegisterCancelClickListener(this));
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Below SDK 5 the first back key-down also triggers onBackPressed, and the event then still
    // goes to super.
    if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Builds from a Fragment, unlike the context-based builder of CommonWebViewActivity_.
   */
  public static RegisterIntentBuilder intentBuilder(Fragment fragment) {
    return new RegisterIntentBuilder(fragment);
  }

}
