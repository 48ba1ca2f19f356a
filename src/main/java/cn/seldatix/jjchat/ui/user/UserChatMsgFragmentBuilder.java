/*
 * Creates a UserChatMsgFragment_ carrying the arguments bundle gathered by the FragmentBuilder
 * base; build returns the same instance.
 */
package cn.seldatix.jjchat.ui.user;

import org.androidannotations.api.builder.FragmentBuilder;

public class UserChatMsgFragmentBuilder
    extends FragmentBuilder
{

    public UserChatMsgFragment createFragment() {
        UserChatMsgFragment_ fragment_ = new UserChatMsgFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    @Override
    public Object build() {
        return createFragment();
    }

}
