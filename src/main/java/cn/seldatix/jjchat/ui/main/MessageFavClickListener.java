/*
 * On click, launches MessageFavActivity_ from the message fragment's host activity and then runs
 * the app's open transition on that same activity, in that order.
 */
package cn.seldatix.jjchat.ui.main;

import android.view.View;

import cn.seldatix.jjchat.ui.main.message.MessageFavActivity_;
import cn.seldatix.jjchat.util.ActivityUtils;

class MessageFavClickListener
    implements View.OnClickListener
{

    final MessageFragment fragment;

    MessageFavClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MessageFavActivity_.intentBuilder(fragment.getActivity()).start();
        ActivityUtils.applyOpenTransition(fragment.getActivity());
    }

}
