/*
 * Holds the fragment for as long as the listener lives and ignores which view was clicked; every
 * click runs the same handler.
 */
package cn.seldatix.jjchat.ui.user;

import android.view.View;

/**
 * Routes clicks to onChatClicked on the owning fragment.
 */
class UserProfileChatClickListener
    implements View.OnClickListener
{

    final UserProfileFragment_ fragment;

    UserProfileChatClickListener(UserProfileFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onChatClicked();
    }

}
