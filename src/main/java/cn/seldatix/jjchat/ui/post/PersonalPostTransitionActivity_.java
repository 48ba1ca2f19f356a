/*
 * Carries out PersonalPostTransitionActivity's annotations in code. onCreate sets the full-screen
 * flag, copies the user id extra and registers for view-change callbacks. Setting the content view
 * then fires onViewChanged, which closes this activity and opens the personal post screen. No
 * intent builder is offered here, so callers have to set the key_user_id extra themselves.
 */
package cn.seldatix.jjchat.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.seldatix.jjchat.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonalPostTransitionActivity_
  extends PersonalPostTransitionActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
  
  private void init_(Bundle savedInstanceState)
  {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    injectExtras_();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  private void injectExtras_()
  {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey("key_user_id")) {
        this.userId = extras_.getString("key_user_id");
      }
    }
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    // The activity's own notifier is active only while init_ and super.onCreate run, so the
    // registration lands on it; the previous notifier is then put back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout fires onViewChanged, so openPersonalPost runs inside onCreate.
    setContentView(R.layout.activity_personal_post);
  }
  
  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    // Refreshes userId from the new intent; openPersonalPost is not run again.
    injectExtras_();
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Handles back by hand only below SDK 5, where onBackPressed is not dispatched for the back
    // key.
    if (SdkVersionHelper.getSdkInt() < 5) {
      switch (keyCode)
      {
      case KeyEvent.KEYCODE_BACK: 
        if (event.getRepeatCount() == 0) {
          onBackPressed();
        }
        break;
      }
    }
    return super.onKeyDown(keyCode, event);
  }
  
  public void onViewChanged(HasViews hasViews)
  {
    // Triggered by each setContentView overload, so every layout change would start another
    // personal post screen.
    openPersonalPost();
  }
  
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.viewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.viewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.viewChangedNotifier_.notifyViewChanged(this);
  }
}
