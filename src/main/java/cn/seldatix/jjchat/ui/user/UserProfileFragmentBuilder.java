/*
 * Gathers profile arguments in the FragmentBuilder bundle through chained with-calls.
 * createFragment attaches them to a new UserProfileFragment_, and build returns that fragment.
 */
package cn.seldatix.jjchat.ui.user;

import cn.seldatix.jjchat.entity.MessageFeedMixEntity;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;

import org.androidannotations.api.builder.FragmentBuilder;

public class UserProfileFragmentBuilder
    extends FragmentBuilder
{

    public UserProfileFragment createFragment() {
        UserProfileFragment_ fragment_ = new UserProfileFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    public UserProfileFragmentBuilder withMsgDetails(MessageFeedMixEntity msgDetails) {
        // Each with-call stores its value under a fixed key, overwriting any earlier value under
        // that key, and returns this for chaining.
        args.putSerializable("key_msg_details", msgDetails);
        return this;
    }

    public UserProfileFragmentBuilder withUserInfo(FollowerDetailsResp.DataBean userInfo) {
        args.putSerializable("key_user_info", userInfo);
        return this;
    }

    public UserProfileFragmentBuilder withUserId(String userId) {
        args.putString("key_user_id", userId);
        return this;
    }

    @Override
    public Object build() {
        return createFragment();
    }

}
