package cn.seldatix.jjchat.ui.user;

import android.view.View;

/**
 * Routes clicks to onChatClicked on the owning fragment.
 */
class UserProfileClickListener3
    implements View.OnClickListener
{

    final UserProfileFragment_ fragment;

    UserProfileClickListener3(UserProfileFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onChatClicked();
    }

}
