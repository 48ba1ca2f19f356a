/*
 * Shows one page of a user profile pager: a status text for chat messages or an unknown state, or
 * a three-column grid of one user's world feeds. For feeds, bind stores the userId, and showFeeds
 * builds a fresh adapter, fills it from GlobalDao while feeds is still empty, then always starts a
 * first-page server load. UserProfileLoadMoreListener later calls loadFeeds(false) for the
 * following pages, and UserFeedsCallback receives each page.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.adapter.BaseAdapter;
import cn.seldatix.jjchat.adapter.SingleViewTypeAdapter;
import cn.seldatix.jjchat.adapter.viewholder.BaseViewHolder;
import cn.seldatix.jjchat.db.WorldFeed;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.ui.recyleview.LayoutManagerFactory;
import cn.seldatix.jjchat.ui.recyleview.LoadMoreRecyclerView;
import cn.seldatix.jjchat.util.CollectionUtils;
import cn.seldatix.jjchat.util.DateUtils;

import java.util.List;

public class UserProfileViewpagerViewHoder extends BaseViewHolder<UserProfileState> {

    private TextView statusText;
    LoadMoreRecyclerView feedList;
    SingleViewTypeAdapter<WorldFeed, WorldFeedItemViewHolder> worldFeedAdapter;
    String userId;
    /**
     * Stays null until the first local query. While it is null or empty, showFeeds queries the
     * database again and the load-more listener does not ask for another page.
     */
    List<WorldFeed> feeds = null;
    int page = 1;

    public UserProfileViewpagerViewHoder(Context context, View item, BaseAdapter adapter) {
        super(context, item, adapter);
    }

    @Override
    public void initViews() {
        statusText = (TextView) itemView.findViewById(R.id.text_layer_text);
        feedList = (LoadMoreRecyclerView) itemView.findViewById(R.id.recycler_user_profile);
        feedList.setLoadMoreEnabled(true);
        feedList.setLoadMoreListener(new UserProfileLoadMoreListener(this));
    }

    @Override
    public void bind(UserProfileState userProfileState) {
        // 0: chat message, 1: feeds of a user, 2: unknown
        if (0 == userProfileState.type) {
            showChatMessage();
        } else if (1 == userProfileState.type) {
            this.userId = userProfileState.userId;
            showFeeds();
        } else if (2 == userProfileState.type) {
            showUnknown();
        }
    }

    private void showChatMessage() {
        statusText.setText("chat message");
        statusText.setVisibility(View.VISIBLE);
        feedList.setVisibility(View.GONE);
    }

    private void showFeeds() {
        statusText.setVisibility(View.GONE);
        // A new adapter and grid layout manager are set on every showFeeds call, so the item click
        // listener is attached anew on each bind.
        worldFeedAdapter = new SingleViewTypeAdapter<>(context, R.layout.item_user_profile_viewpager_feeds, WorldFeedItemViewHolder.class);
        feedList.setLayoutManager(LayoutManagerFactory.createGridLayoutManager(context, 3));
        feedList.setAdapter(worldFeedAdapter);
        worldFeedAdapter.setItemClickListener(new FeedItemClickListener(this));

        if(CollectionUtils.isEmpty(feeds)) {
            feeds = GlobalDao.queryWorldFeedByUserId(userId, 100);
            worldFeedAdapter.setItems(feeds);
            feedList.finishLoading();
        }

        feedList.setVisibility(View.VISIBLE);
        loadFeeds(true);
    }

    private void showUnknown() {
        statusText.setText("unkown");
        statusText.setVisibility(View.VISIBLE);
        feedList.setVisibility(View.GONE);
    }

    void formatFeeds(List<WorldFeed> data) {
        for(WorldFeed worldFeed : data) {
            // timeLong is parsed from the ISO time string, and WorldViewHolder falls back to the
            // string only when timeLong is 0; lbs values [a, b] become "a,b" in lbsStr.
            worldFeed.timeLong = DateUtils.parseIsoTime(worldFeed.time);
            if(!CollectionUtils.isEmpty(worldFeed.lbs)) {
                    worldFeed.lbsStr = String.valueOf(worldFeed.lbs.get(0)) + "," + String.valueOf(worldFeed.lbs.get(1));
            }
        }
    }

    /**
     * reload resets page to 1; otherwise page is bumped before the request, so a second load-more
     * after a reload asks for page 3.
     */
    void loadFeeds(boolean reload) {
        if (reload) {
            page = 1;
        } else {
            page++;
        }
        APIBusiness.getInstance().queryUserWorldFeedInPages(userId, page, new UserFeedsCallback(this));
    }
}
