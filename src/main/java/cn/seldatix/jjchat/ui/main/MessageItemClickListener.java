/*
 * Opens the chat details screen for a tapped row of the message list, reading that row's entity
 * from the list adapter and then applying the open transition.
 */
package cn.seldatix.jjchat.ui.main;

import android.view.View;

import cn.seldatix.jjchat.adapter.SingleViewTypeAdapter;
import cn.seldatix.jjchat.adapter.viewholder.ItemClickListener;
import cn.seldatix.jjchat.entity.ChatMsgUserEntity;
import cn.seldatix.jjchat.ui.main.message.MessageDetailsActivity_;
import cn.seldatix.jjchat.util.ActivityUtils;

class MessageItemClickListener
    implements ItemClickListener
{

    final MessageFragment fragment;

    MessageItemClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Requires the adapter to be a SingleViewTypeAdapter holding ChatMsgUserEntity items;
        // anything else makes these casts throw ClassCastException.
        ChatMsgUserEntity entity = (ChatMsgUserEntity)
                ((SingleViewTypeAdapter) fragment.recyclerView.getAdapter()).getItem(position);
        MessageDetailsActivity_.intentBuilder(fragment.getActivity())
                .withChatMsg(entity).start();
        ActivityUtils.applyOpenTransition(fragment.getActivity());
    }

}
