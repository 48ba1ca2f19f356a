/*
 * Opens the message details screen for the tapped world feed of the profile's user, then asks the
 * profile dialog to close.
 */
package cn.seldatix.jjchat.ui.user;

import android.view.View;

import cn.seldatix.jjchat.adapter.viewholder.ItemClickListener;
import cn.seldatix.jjchat.db.WorldFeed;
import cn.seldatix.jjchat.entity.WorldUserEntity;
import cn.seldatix.jjchat.event.EventHideUserProfile;
import cn.seldatix.jjchat.ui.main.message.MessageDetailsActivity_;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

class WorldFeedClickListener implements ItemClickListener {
    final UserProfileDialog owner;

    WorldFeedClickListener(UserProfileDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onItemClick(View view, int index) {
        // Out-of-range positions are clamped to the first or last feed.
        if (index < 0) {
            index = 0;
        } else if (index >= owner.feedList.size()) {
            index = owner.feedList.size() - 1;
        }
        // A copy is reordered so the tapped feed comes first and the rest keep their order:
        // tapping index 2 of a, b, c, d gives c, a, b, d.
        List<WorldFeed> data = new ArrayList<>(owner.feedList);
        Logger.d("click item:%d data:%s", index, data.get(index).toString());
        if (index != 0) {
            data.add(0, data.remove(index));
        }
        WorldUserEntity entity = new WorldUserEntity(owner.userId,
                data);
        MessageDetailsActivity_.intentBuilder(owner.context)
                .withWorldFeed(entity)
                .start();
        // The profile dialog's onEvent handler receives this event and closes the dialog.
        EventBus.getDefault().post(new EventHideUserProfile());
    }
}
