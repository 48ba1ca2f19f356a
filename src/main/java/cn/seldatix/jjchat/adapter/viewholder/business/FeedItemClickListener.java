/*
 * Builds a reordered copy of the holder's feeds and starts MessageDetailsActivity_ with it and the
 * holder's userId.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import android.view.View;

import cn.seldatix.jjchat.adapter.viewholder.ItemClickListener;
import cn.seldatix.jjchat.db.WorldFeed;
import cn.seldatix.jjchat.entity.WorldUserEntity;
import cn.seldatix.jjchat.ui.main.message.MessageDetailsActivity_;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the details screen on the user's feeds, the tapped one first.
 */
class FeedItemClickListener implements ItemClickListener {
    final UserProfileViewpagerViewHoder holder;

    FeedItemClickListener(UserProfileViewpagerViewHoder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(View view, int index) {
        // A copy, so holder.feeds and the list it backs keep their order.
        List<WorldFeed> data = new ArrayList<>(holder.feeds);
        // Index 0 is already first, and an out-of-range index leaves the order as is instead of
        // throwing. Example: feeds [a, b, c] with index 2 become [c, a, b].
        if (index > 0 && index < data.size()) {
            data.add(0, data.remove(index));
        }
        MessageDetailsActivity_.intentBuilder(holder.context)
                .withWorldFeed(new WorldUserEntity(holder.userId, data))
                .start();
    }
}
