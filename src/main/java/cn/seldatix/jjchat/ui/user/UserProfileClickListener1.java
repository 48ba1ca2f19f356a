package cn.seldatix.jjchat.ui.user;

import android.view.View;

/**
 * Routes clicks to onBackClicked on the owning fragment.
 */
class UserProfileClickListener1
    implements View.OnClickListener
{

    final UserProfileFragment_ fragment;

    UserProfileClickListener1(UserProfileFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onBackClicked();
    }

}
