/*
 * Fragment bound to the frag_user_chat_msg layout that takes a user id from the key_user_id
 * argument.
 */
package cn.seldatix.jjchat.ui.user;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.ui.BaseFragment;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

@EFragment(R.layout.frag_user_chat_msg)
public class UserChatMsgFragment extends BaseFragment {

    @FragmentArg("key_user_id")
    String userId;

}
