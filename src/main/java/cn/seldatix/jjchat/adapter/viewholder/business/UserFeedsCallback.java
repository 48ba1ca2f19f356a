/*
 * Receives one page of a user's feeds for UserProfileViewpagerViewHoder: it adds the page to
 * holder.feeds, hands the list to the adapter, saves the page through GlobalDao and sets the
 * load-more flag.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import cn.seldatix.jjchat.db.WorldFeed;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.net.response.WorldResp;
import cn.seldatix.jjchat.util.CollectionUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles one page of the user's feeds. Page 1 replaces the list; a failure or an empty page stops
 * load-more.
 */
class UserFeedsCallback implements Callback<WorldResp> {
    final UserProfileViewpagerViewHoder holder;

    UserFeedsCallback(UserProfileViewpagerViewHoder holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(Call<WorldResp> call, Throwable th) {
        holder.feedList.setHasMore(false);
    }

    @Override
    public void onResponse(Call<WorldResp> call, Response<WorldResp> response) {
        // An unsuccessful HTTP response changes nothing, so load-more stays as it was.
        if (response.isSuccessful()) {
            List<WorldFeed> data = response.body().data;
            if (!CollectionUtils.isEmpty(data)) {
                // Page 1 drops what was shown before; any later page is appended.
                if (holder.page == 1) {
                    holder.feeds.clear();
                }
                holder.formatFeeds(data);
                holder.feeds.addAll(data);
                holder.worldFeedAdapter.setItems(holder.feeds);
                // Compares the accumulated total, not the page size, to 100. Example: 100 feeds
                // keep load-more on, while 60 turn it off.
                holder.feedList.setHasMore(holder.feeds.size() >= 100);
                GlobalDao.saveOrUpdateUserWorldFeed(data);
                return;
            }
            holder.feedList.setHasMore(false);
        }
    }
}
