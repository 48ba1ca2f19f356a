/*
 * Click listener that forwards every click on its view to the receipt fragment's onBackClick,
 * whatever view sent it.
 */
package cn.seldatix.jjchat.ui.main.message;

import android.view.View;

class MessageReceiptBackClickListener implements View.OnClickListener {

    final MessageReceiptFragment_ fragment;

    MessageReceiptBackClickListener(MessageReceiptFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onBackClick();
    }
}
