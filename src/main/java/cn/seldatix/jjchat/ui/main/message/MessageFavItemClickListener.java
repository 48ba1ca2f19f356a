/*
 * Opens the details screen from the favourites list. It passes the whole list, reordered so the
 * tapped item comes first, and marks the launch as coming from favourites.
 */
package cn.seldatix.jjchat.ui.main.message;

import android.view.View;

import cn.seldatix.jjchat.adapter.viewholder.ItemClickListener;
import cn.seldatix.jjchat.entity.MessageFeedMixEntity;
import cn.seldatix.jjchat.util.ActivityUtils;

import java.util.ArrayList;

class MessageFavItemClickListener implements ItemClickListener {

    final MessageFavFragment fragment;

    MessageFavItemClickListener(MessageFavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Negative or out-of-range positions are ignored, so a stale click opens nothing.
        if (position >= 0 && position < fragment.favItems.size()) {
            // Put the clicked item first so the details screen opens on it
            ArrayList<MessageFeedMixEntity> favItems = new ArrayList<>(fragment.favItems);
            // Works on a copy so fragment.favItems keeps its order; for example, [A, B, C] with
            // position 2 becomes [C, A, B].
            favItems.add(0, favItems.remove(position));
            MessageDetailsActivity_
                    .intentBuilder(fragment.getActivity())
                    .withComeFrom("come_from_fav")
                    .withFavMsgs(favItems)
                    .start();
            ActivityUtils.applyOpenTransition(fragment.getActivity());
        }
    }
}
