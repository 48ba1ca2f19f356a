/*
 * Click listener that sends any click on its view to the fragment's onCloseClick, whatever view
 * was tapped.
 */
package cn.seldatix.jjchat.ui.main.message;

import android.view.View;

class MessageFavClickListener implements View.OnClickListener {

    final MessageFavFragment_ fragment;

    MessageFavClickListener(MessageFavFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onCloseClick();
    }
}
