/*
 * On each load-more request, decides whether to fetch the next feed page or to stop loading.
 */
package cn.seldatix.jjchat.ui.user;

import android.os.Handler;

import cn.seldatix.jjchat.ui.recyleview.OnLoadMoreListener;
import cn.seldatix.jjchat.util.CollectionUtils;

class LoadMoreListener implements OnLoadMoreListener {
    final UserProfileDialog owner;

    LoadMoreListener(UserProfileDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onLoadMore() {
        // Only a list that already holds at least 100 feeds asks for the next page. With 40 feeds,
        // or none, load-more is instead switched off 30 ms later.
        if (!CollectionUtils.isEmpty(owner.feedList) && owner.feedList.size() >= 100)
        {
            owner.loadFeeds(false);
        } else {
            new Handler().postDelayed(new LoadMoreDelayRunnable(this), 30L);
        }
    }
}
