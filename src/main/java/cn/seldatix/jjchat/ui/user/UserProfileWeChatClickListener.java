/*
 * Holds the fragment for as long as the listener lives and ignores the clicked view, so any view
 * bound to it acts as a back button.
 */
package cn.seldatix.jjchat.ui.user;

import android.view.View;

/**
 * Routes clicks to onBackClicked on the owning fragment.
 */
class UserProfileWeChatClickListener
    implements View.OnClickListener
{

    final UserProfileFragment_ fragment;

    UserProfileWeChatClickListener(UserProfileFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onBackClicked();
    }

}
