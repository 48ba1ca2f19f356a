/*
 * Forwards a click on its view to the message fragment's onNoticeClick, keeping only the fragment
 * reference.
 */
package cn.seldatix.jjchat.ui.main;

import android.view.View;

class MessageClickListener
    implements View.OnClickListener
{

    final MessageFragment_ fragment;

    MessageClickListener(MessageFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onNoticeClick();
    }

}
