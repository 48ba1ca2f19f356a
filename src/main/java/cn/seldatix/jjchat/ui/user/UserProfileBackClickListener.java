package cn.seldatix.jjchat.ui.user;

import android.view.View;

/**
 * Also routes clicks to onBackClicked, for a second view.
 */
class UserProfileBackClickListener
    implements View.OnClickListener
{

    final UserProfileFragment_ fragment;

    UserProfileBackClickListener(UserProfileFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Any view bound to this listener acts as a back button.
        fragment.onBackClicked();
    }

}
