/*
 * Receives one page of a user's world feeds for the profile dialog. It merges the page into the
 * dialog's feed list, updates the count and load-more state, and stores the page in the local
 * database.
 */
package cn.seldatix.jjchat.ui.user;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.db.WorldFeed;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.net.response.WorldResp;
import cn.seldatix.jjchat.util.CollectionUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class WorldFeedCallback implements Callback<WorldResp> {
    final UserProfileDialog owner;

    WorldFeedCallback(UserProfileDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onFailure(Call<WorldResp> call, Throwable th) {
        // A failed request stops load-more.
        owner.feedRecyclerView.setHasMore(false);
    }

    @Override
    public void onResponse(Call<WorldResp> call, Response<WorldResp> response) {
        if (response.isSuccessful()) {
            List<WorldFeed> feeds = response.body().data;
            if (!CollectionUtils.isEmpty(feeds)) {
                // Page 1 replaces the list, including the feeds first read from the local
                // database; later pages are appended.
                if (owner.pageIndex == 1) {
                    owner.feedList.clear();
                }
                owner.formatFeeds(feeds);
                owner.feedList.addAll(feeds);
                owner.feedAdapter.setItems(owner.feedList);
                owner.feedCountText.setText(String.format("共有公开广播%d条", owner.feedList.size
                        ()));
                // Load-more stays on while the page is full (100 feeds); a shorter page stops it.
                owner.feedRecyclerView.setHasMore(feeds.size() == 100);
                // Whether saving added anything to the database becomes the user's stored feed
                // status, which refreshNotifyView shows while the card is compact.
                boolean added = GlobalDao.saveOrUpdateUserWorldFeed(feeds);
                AccountManager.saveWorldFeedStatus(owner.userId, added);
                owner.refreshNotifyView();
                return;
            }
            // An empty or missing page also stops load-more; an unsuccessful response changes
            // nothing.
            owner.feedRecyclerView.setHasMore(false);
        }
    }
}
