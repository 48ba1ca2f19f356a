/*
 * Builds the Intent that opens MessageDetailsActivity_ and then launches it. The with* methods
 * each store one extra under a fixed key and return the builder, so calls can be chained.
 * startForResult then picks a launcher by checking, in order, a support fragment, a framework
 * fragment, an Activity context and finally any plain context.
 */
package cn.seldatix.jjchat.ui.main.message;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import cn.seldatix.jjchat.entity.ChatMsgUserEntity;
import cn.seldatix.jjchat.entity.MessageFeedMixEntity;
import cn.seldatix.jjchat.entity.WorldUserEntity;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class MessageDetailsActivityBuilder
  extends ActivityIntentBuilder<MessageDetailsActivityBuilder>
{
  private Fragment fragment;
  private android.support.v4.app.Fragment supportFragment;
  
  public MessageDetailsActivityBuilder(Context context)
  {
    super(context, MessageDetailsActivity_.class);
  }
  
  /**
   * Each with* method stores one extra under its key string; the details screen has to read back
   * the same key, so renaming a key here cuts off that value.
   */
  public MessageDetailsActivityBuilder withChatMsg(ChatMsgUserEntity chatMsg)
  {
    return super.extra("key_chat_msg", chatMsg);
  }
  
  public MessageDetailsActivityBuilder withWorldFeed(WorldUserEntity worldFeed)
  {
    return super.extra("key_world_feed", worldFeed);
  }
  
  public MessageDetailsActivityBuilder withComeFrom(String comeFrom)
  {
    return super.extra("key_page_come_from", comeFrom);
  }
  
  public MessageDetailsActivityBuilder withFavMsgs(ArrayList<MessageFeedMixEntity> favMsgs)
  {
    return super.extra("key_msg_fav", favMsgs);
  }
  
  /**
   * The checks run in priority order so the result goes back to the fragment that asked for it. A
   * support fragment wins over a framework fragment, and either wins over the context.
   */
  public void startForResult(int requestCode)
  {
    if (this.supportFragment != null)
    {
      this.supportFragment.startActivityForResult(this.intent, requestCode);
      return;
    }
    if (this.fragment != null)
    {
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
    // A non-Activity context cannot receive a result, so requestCode is dropped and a plain start
    // is done. Options are passed only from API 16 (JELLY_BEAN) on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
    {
      this.context.startActivity(this.intent, this.lastOptions);
      return;
    }
    this.context.startActivity(this.intent);
  }
}
