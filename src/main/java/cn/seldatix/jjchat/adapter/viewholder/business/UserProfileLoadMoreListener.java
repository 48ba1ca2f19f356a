/*
 * Decides what a load-more request in a user's feed grid does. With at least 100 feeds held, it
 * asks the holder for the next page; otherwise it posts a LoadMoreDelayedTask after 30 ms.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import android.os.Handler;

import cn.seldatix.jjchat.ui.recyleview.OnLoadMoreListener;
import cn.seldatix.jjchat.util.CollectionUtils;

class UserProfileLoadMoreListener implements OnLoadMoreListener {
    final UserProfileViewpagerViewHoder holder;

    UserProfileLoadMoreListener(UserProfileViewpagerViewHoder userProfileViewpagerViewHoder) {
        this.holder = userProfileViewpagerViewHoder;
    }

    @Override
    public void onLoadMore() {

        if (!CollectionUtils.isEmpty(holder.feeds) &&
                holder.feeds.size() >= 100) {
            holder.loadFeeds(false);
        } else {
            new Handler().postDelayed(new LoadMoreDelayedTask(this), 30);
        }
    }
}
