package cn.seldatix.jjchat.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.adapter.SingleViewTypeAdapter;
import cn.seldatix.jjchat.adapter.viewholder.business.WorldViewHolder;
import cn.seldatix.jjchat.db.WorldFeed;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.event.EventFetchForbiddonData;
import cn.seldatix.jjchat.event.EventFollowChanged;
import cn.seldatix.jjchat.event.EventSwitchPage;
import cn.seldatix.jjchat.event.EventNewMessage;
import cn.seldatix.jjchat.event.EventWorldFeedStatusChanged;
import cn.seldatix.jjchat.feedgroup.WorldFeedGrouper;
import cn.seldatix.jjchat.entity.WorldUserEntity;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.ui.BaseFragment;
import cn.seldatix.jjchat.ui.recyleview.LayoutManagerFactory;
import cn.seldatix.jjchat.ui.recyleview.LoadMoreRecyclerView;
import cn.seldatix.jjchat.util.CollectionUtils;
import cn.seldatix.jjchat.util.ViewUtils;
import cn.seldatix.jjchat.widget.pullrefresh.TGPullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * World page: the feeds everybody shares, grouped by user, loaded page by page as the list
 * scrolls.
 */
@EFragment(R.layout.fragment_main_world)
public class WorldFragment extends BaseFragment {

    @ViewById(R.id.refresh_layout) TGPullRefreshLayout refreshLayout;
    @ViewById(R.id.recycler_view) LoadMoreRecyclerView recyclerView;
    @ViewById(R.id.empty_view) View emptyView;
    SingleViewTypeAdapter<WorldUserEntity, WorldViewHolder> adapter;

    /**
     * A failed first load is retried until retryCount passes maxRetryCount; clickedPosition keeps
     * the last tapped row. Loading below pages by timestamp, not by these counters.
     */
    int maxRetryCount = 3, clickedPosition, retryCount = 0;
    List<WorldUserEntity> feeds = new ArrayList<>();

    /**
     * Set from the database save result; once true, load-more stops fetching and only pushes the
     * flag to the list.
     */
    boolean reachLimit = false;

    // lets the listeners in this package trigger a load
    static void callLoadBroadcast(WorldFragment fragment, boolean init) {
        fragment.loadBroadcast(init);
    }

    /**
     * Registers on the bus before the first load, so events arriving during the initial fetch are
     * not lost; unregistered in onDestroy, so a view made again keeps the one registration.
     */
    @AfterViews void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initEmptyView();

        initRefresh();

        initRecycler();

        loadBroadcast(true);
    }

    private void initEmptyView() {
        ((TextView) emptyView.findViewById(R.id.txt_name)).setText(R.string.world_empty_notice);

        ImageView ivBg = (ImageView) emptyView.findViewById(R.id.img_bg);
        ivBg.setImageResource(R.drawable.world_empty_logo);
        ViewUtils.startPulse(ivBg);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new WorldRefreshListener(this));
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(LayoutManagerFactory.create(getActivity()));
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadMoreListener(new WorldLoadMoreListener(this));

        recyclerView.setAdapter(adapter = new SingleViewTypeAdapter<>(getActivity(),
                R.layout.item_world_user, WorldViewHolder.class));
        adapter.setItemClickListener(new WorldItemClickListener(this));
    }

    @Click(R.id.img_bg) void onAddClick() {
        EventBus.getDefault().post(new EventSwitchPage(1));
    }

    /**
     * 获取广播推送
     * @param init 是否首次加载数据
     */
    private void loadBroadcast(final boolean init) {
        // A first load drops the in-memory list and regroups from the cache with no new feeds, so
        // the screen shows cached data while the request runs.
        if(init) {
            feeds.clear();
            saveFeeds(null);
        } else if(reachLimit) {
            updateReachLimit();
            return;
        }
        // The request time is kept separately so the callback receives when the request started,
        // even when the query time is taken from the last feed.
        long millis = System.currentTimeMillis();
        long time = millis;
        // Paging uses the time of the last feed of the last user as the cursor, so each load-more
        // asks for items older than what is shown.
        if(!init && !CollectionUtils.isEmpty(feeds)) {
            WorldUserEntity worldUser = feeds.get(feeds.size() - 1);
            WorldFeed worldFeed = worldUser.mWorldFeeds.get(worldUser.mWorldFeeds.size() - 1);
            time = worldFeed.getTimeLong();
        }

        APIBusiness.getInstance().getBroadcast(String.valueOf(time), 0, new WorldFeedCallback(this, init, millis));
    }

    /**
     * Runs off the main thread; reachLimit is only updated when new feeds arrive, so an empty or
     * null list keeps the previous value.
     */
    @Background void saveFeeds(List<WorldFeed> worldFeeds) {
        List<WorldUserEntity> grouped = new ArrayList<>();
        if(!CollectionUtils.isEmpty(worldFeeds)) {
            reachLimit = GlobalDao.saveOrUpdateWorldFeed(worldFeeds);
            com.orhanobut.logger.Logger.d("reach limit on build and show:%s", reachLimit);
        }
        // The list is rebuilt wholly from the cache after saving, not appended, so order and
        // grouping follow the cache. It is built apart and then swapped in, so the main thread
        // never reads a list this thread is clearing or filling.
        WorldFeedGrouper.groupRecentFeeds(grouped);
        feeds = grouped;
        refreshList();
    }

    /**
     * Runs on the main thread because it touches the adapter and recycler view.
     */
    @UiThread void refreshList() {
        updateReachLimit();
        adapter.setItems(feeds);
        recyclerView.finishLoading();
    }

    public void updateReachLimit() {
        com.orhanobut.logger.Logger.d("reach limit:%s", reachLimit);
        recyclerView.setReachLimit(reachLimit);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventFetchForbiddonData data) {
        // Finds the first entry for the forbidden user and removes only that one; the loop ends
        // early so the list is not modified while iterated.
        boolean removed = false;
        int postion = -1;
        for(WorldUserEntity entity : feeds) {
            ++postion;
            if (entity.userId.equals(data.userId)) {
                removed = true;
                break;
            }
        }
        if(removed) feeds.remove(postion);
        refreshList();
    }

    @Subscribe
    public void onEvent(EventFollowChanged event) {
        com.orhanobut.logger.Logger.d("refresh data list");
        recyclerView.finishLoading();
    }

    /**
     * on new messages
     * @param event the new-message event
     */
    @Subscribe
    @UiThread public void onEvent(EventNewMessage event) {
        // Only world feeds trigger a regroup; a chat message is ignored.
        if(event.isChatMsg) return;
        feeds.clear();
        WorldFeedGrouper.groupRecentFeeds(feeds);
        refreshList();
    }

    /**
     * on WorldFeed status changed
     * @param changed event changed
     */
    @Subscribe
    public void onEvent(EventWorldFeedStatusChanged changed) {
        // Any status change regroups the whole list from the cache rather than patching one entry.
        feeds.clear();
        WorldFeedGrouper.groupRecentFeeds(feeds);
        refreshList();
    }

}
