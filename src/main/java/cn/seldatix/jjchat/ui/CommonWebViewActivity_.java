/*
 * CommonWebViewActivity subclass that does the injection work. init_ sets full screen and copies
 * the URL and title extras into fields. Setting the content view then triggers onViewChanged. That
 * method binds the WebView and title, attaches listeners to the back and close buttons, and calls
 * setupPage. intentBuilder is the entry point for building the launch intent.
 */
package cn.seldatix.jjchat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import cn.seldatix.jjchat.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommonWebViewActivity_
  extends CommonWebViewActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  private Handler handler = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in only around init_ and super.onCreate, so the registration binds
    // to it. setContentView then fires it, and by then the extras are already in the fields
    // setupPage reads.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_common_web_view);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    injectExtras_();
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // Extras are optional: a missing bundle or key leaves the field unchanged, so webUrl may stay
    // null and setupPage then loads nothing.
    if (extras_!= null) {
      if (extras_.containsKey("key_web_url")) {
        webUrl = extras_.getString("key_web_url");
      }
      if (extras_.containsKey("key_common_web_title")) {
        webTitle = extras_.getString("key_common_web_title");
      }
    }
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
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A new intent refreshes both fields, but the page is not reloaded here; only a later
    // setupPage call would use them.
    injectExtras_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    webView = ((WebView) hasViews.findViewById(R.id.web_view));
    titleView = ((TextView) hasViews.findViewById(R.id.common_txt_title));
    View view_back_button = hasViews.findViewById(R.id.back_button);
    // Each button is optional in the layout; a missing one simply gets no listener.
    if (view_back_button!= null) {
      view_back_button.setOnClickListener(new CommonWebBackClickListener(this));
    }
    View view_close_button = hasViews.findViewById(R.id.close_button);
    if (view_close_button!= null) {
      view_close_button.setOnClickListener(new CommonWebCloseClickListener(this));
    }
    setupPage();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Below SDK 5 the first back key-down calls onBackPressed, and the event still passes to
    // super.
    if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  public static CommonWebViewIntentBuilder intentBuilder(Context context) {
    return new CommonWebViewIntentBuilder(context);
  }

}
