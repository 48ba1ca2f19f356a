/*
 * Carries out PersonalPostActivity's annotations in code. onCreate sets the full-screen flag,
 * copies the user id extra and registers this activity for view-change callbacks. Setting the
 * content view then fires onViewChanged, which shows the camera fragment. intentBuilder gives
 * callers a builder for launching the activity.
 */
package cn.seldatix.jjchat.ui.post;

import android.content.Context;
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

public final class PersonalPostActivity_
  extends PersonalPostActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
  
  public static PersonalPostIntentBuilder intentBuilder(Context context)
  {
    return new PersonalPostIntentBuilder(context);
  }
  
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
    // Swaps in this activity's own notifier so the registration in init_ goes to it, then restores
    // the previous notifier before the layout is set.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after super.onCreate, so showCameraFragment runs only once the base
    // activity has been created.
    setContentView(R.layout.activity_personal_post);
  }
  
  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    // Re-reads the extras so userId matches the new intent; the fragment already on screen is not
    // rebuilt.
    injectExtras_();
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back-key handling for SDK versions below 5, where the framework does not call onBackPressed
    // itself; on newer versions this block is skipped.
    if (SdkVersionHelper.getSdkInt() < 5) {
      switch (keyCode)
      {
      case KeyEvent.KEYCODE_BACK: 
        // A repeat count of 0 keeps a held key from triggering back more than once.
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
    showCameraFragment();
  }
  
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Every overload notifies the listener, so setting the content view again would run
    // showCameraFragment again.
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
