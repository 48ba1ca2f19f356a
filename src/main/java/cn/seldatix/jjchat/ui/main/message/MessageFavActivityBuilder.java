/*
 * Builds and launches the Intent for MessageFavActivity_, with no extras added here.
 * startForResult picks a launcher by checking, in order, a support fragment, a framework fragment,
 * an Activity context and then any context.
 */
package cn.seldatix.jjchat.ui.main.message;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class MessageFavActivityBuilder
  extends ActivityIntentBuilder<MessageFavActivityBuilder>
{
  private Fragment fragment;
  private android.support.v4.app.Fragment supportFragment;
  
  public MessageFavActivityBuilder(Context context)
  {
    super(context, MessageFavActivity_.class);
  }
  
  public void startForResult(int requestCode)
  {
    if (this.supportFragment != null)
    {
      this.supportFragment.startActivityForResult(this.intent, requestCode);
      return;
    }
    if (this.fragment != null)
    {
      // The fragment call that takes options exists only from API 16 (JELLY_BEAN), so older
      // devices use the call without options.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
      {
        this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
        return;
      }
      this.fragment.startActivityForResult(this.intent, requestCode);
      return;
    }
    if ((this.context instanceof Activity))
    {
      ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      return;
    }
    // Without an Activity, no result can come back, so this is a plain start and requestCode is
    // ignored.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
    {
      this.context.startActivity(this.intent, this.lastOptions);
      return;
    }
    this.context.startActivity(this.intent);
  }
}
