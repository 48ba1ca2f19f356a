/*
 * Task that reloads the message fragment's messages whenever it is run, holding nothing but that
 * fragment.
 */
package cn.seldatix.jjchat.ui.main;

class MessageRefreshRunnable
    implements Runnable
{

    final MessageFragment fragment;

    MessageRefreshRunnable(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reloadMessages();
    }

}
