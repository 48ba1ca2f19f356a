package cn.seldatix.jjchat.adapter.viewholder.business;

import android.view.View;

import cn.seldatix.jjchat.db.WorldFeed;
import cn.seldatix.jjchat.entity.WorldUserEntity;
import cn.seldatix.jjchat.ui.main.message.MessageDetailsActivity_;

import java.util.ArrayList;
import java.util.List;

/**
 * A thumbnail of a world row: opens the details screen on that feed, followed by the user's other
 * feeds.
 */
class WorldThumbClickListener implements View.OnClickListener {

    final WorldViewHolder holder;
    /**
     * Fixed when the thumbnail is bound.
     */
    final int index;

    WorldThumbClickListener(WorldViewHolder worldViewHolder, int index) {
        this.holder = worldViewHolder;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Works on a copy so the row keeps its order; the tapped feed goes to the front.
        List<WorldFeed> data = new ArrayList<>(holder.userEntity.mWorldFeeds);
        // index must lie within mWorldFeeds, or remove throws IndexOutOfBoundsException. For
        // example, [a, b, c] at index 1 becomes [b, a, c].
        data.add(0, data.remove(index));
        MessageDetailsActivity_.intentBuilder(holder.context)
                .withWorldFeed(new WorldUserEntity(holder.userEntity.userId, data))
                .start();
    }
}
