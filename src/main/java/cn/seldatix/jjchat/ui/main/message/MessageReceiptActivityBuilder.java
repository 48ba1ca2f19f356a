/*
 * Builds and launches the Intent for MessageReceiptActivity_, with no extras set here.
 * startForResult tries a support fragment, then a framework fragment, then an Activity context,
 * and then any context, stopping at the first that applies.
 */
package cn.seldatix.jjchat.ui.main.message;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class MessageReceiptActivityBuilder
  extends ActivityIntentBuilder<MessageReceiptActivityBuilder>
{
  private Fragment fragment;
  private android.support.v4.app.Fragment supportFragment;
  
  public MessageReceiptActivityBuilder(Context context)
  {
    super(context, MessageReceiptActivity_.class);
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
      // Options can be passed to a framework fragment only from API 16 (JELLY_BEAN); below that,
      // lastOptions is not used.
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
    // A plain context cannot return a result, so requestCode is dropped and the activity is simply
    // started.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
    {
      this.context.startActivity(this.intent, this.lastOptions);
      return;
    }
    this.context.startActivity(this.intent);
  }
}
