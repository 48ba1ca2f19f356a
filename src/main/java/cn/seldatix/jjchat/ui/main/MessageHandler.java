/*
 * Reloads the message fragment's messages after every dispatched message, whatever its code, once
 * normal handling has finished.
 */
package cn.seldatix.jjchat.ui.main;

import android.os.Handler;
import android.os.Message;

class MessageHandler
    extends Handler
{

    final MessageFragment fragment;

    MessageHandler(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dispatchMessage(Message message) {
        super.dispatchMessage(message);
        fragment.reloadMessages();
    }

}
