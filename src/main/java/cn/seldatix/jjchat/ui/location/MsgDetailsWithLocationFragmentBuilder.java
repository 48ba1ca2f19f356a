/*
 * Fluent builder that collects the fragment's arguments in the inherited args bundle and creates
 * the generated fragment subclass with them. Each with-method stores one value under a fixed key
 * and returns the builder, so calls can be chained.
 */
package cn.seldatix.jjchat.ui.location;

import cn.seldatix.jjchat.entity.MessageFeedMixEntity;

import com.amap.api.maps2d.model.LatLng;

import org.androidannotations.api.builder.FragmentBuilder;

public class MsgDetailsWithLocationFragmentBuilder
        extends FragmentBuilder
  {

    /**
     * Returns the generated subclass, typed as the base fragment. Its injectArguments reads back
     * the same keys when the fragment is created.
     */
    public  MsgDetailsWithLocationFragment create() {
          MsgDetailsWithLocationFragment_ myFragment = new MsgDetailsWithLocationFragment_();
        myFragment.setArguments(args);
        return myFragment;
    }

    public MsgDetailsWithLocationFragmentBuilder withMsgCount(int msgCount) {
          args.putInt("key_msg_count",msgCount);
          return this;
    }

    /**
     * The entity is stored as Serializable and the location as Parcelable, which matches the casts
     * used when they are read back.
     */
    public MsgDetailsWithLocationFragmentBuilder withMsgDetails(MessageFeedMixEntity msgDetails){
        args.putSerializable("key_msg_details",msgDetails);
        return this;
    }

    public MsgDetailsWithLocationFragmentBuilder withLocation(LatLng location){
        args.putParcelable("key_location",location);
        return this;
    }

    public MsgDetailsWithLocationFragmentBuilder withUserId(String userId) {
          args.putString("key_user_id",userId);
          return this;
    }

    public MsgDetailsWithLocationFragmentBuilder withPageComeFrom(String comeFrom) {
          args.putString("key_page_come_from",comeFrom);
          return this;
    }

    @Override
    public Object build() {  // 以创建 MsgDetailsWithLocationFragment _
          return create();
    }
}
