/*
 * Subclass of WorldFragment that inflates its layout, binds its views and moves work onto the
 * right thread. saveFeeds runs as a background executor task, while refreshList and the
 * new-message handler are posted to the main looper. Each task calls back through a static bridge
 * to a private method that runs the superclass body.
 */
package cn.seldatix.jjchat.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.db.WorldFeed;
import cn.seldatix.jjchat.event.EventNewMessage;
import cn.seldatix.jjchat.ui.recyleview.LoadMoreRecyclerView;
import cn.seldatix.jjchat.widget.pullrefresh.TGPullRefreshLayout;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.Subscribe;

public final class WorldFragment_
    extends WorldFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posts made from the background save task still run on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the root view from onCreateView; it is null outside that span, so findViewById returns
     * null there.
     */
    private View rootView_;

    // let the posted tasks run the superclass implementations
    static void callSuperRefreshList(WorldFragment_ fragment) {
        fragment.superRefreshList();
    }

    static void callSuperOnEvent(WorldFragment_ fragment, EventNewMessage event) {
        fragment.superOnEvent(event);
    }

    static void callSuperSaveFeeds(WorldFragment_ fragment, List worldFeeds) {
        fragment.superSaveFeeds(worldFeeds);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is swapped in around init_ and super.onCreate so this
        // listener registers with it; afterwards the previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only if the superclass returned no view; attachToRoot is false
        // because the framework attaches the view itself.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_main_world, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so lookups after the view is destroyed return null instead of
        // stale views.
        rootView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WorldFragmentBuilder newBuilder() {
        return new WorldFragmentBuilder();
    }

    @Override
    public View findViewById(int id) {
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public void saveFeeds(List<WorldFeed> worldFeeds) {
        // Queues the save on the background executor with no delay, so the superclass body touches
        // the cache off the main thread.
        BackgroundExecutor.execute(new WorldSaveTask(this, "", 0, "", worldFeeds));
    }

    @Override
    @Subscribe
    public void onEvent(final EventNewMessage event) {
        // The event is handled on the main looper, whichever thread the bus delivered it on.
        mainHandler.post(new WorldEventRunnable(this, event));
    }

    @Override
    public void refreshList() {
        // Posted to the main thread because the superclass saveFeeds calls refreshList from the
        // background executor, and adapter updates must run on the UI thread.
        mainHandler.post(new WorldReloadRunnable(this));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((LoadMoreRecyclerView) hasViews.findViewById(R.id.recycler_view));
        refreshLayout = ((TGPullRefreshLayout) hasViews.findViewById(R.id.refresh_layout));
        emptyView = hasViews.findViewById(R.id.empty_view);
        {
            View view = hasViews.findViewById(R.id.img_bg);
            if (view!= null) {
                view.setOnClickListener(new WorldAddClickListener(this));
            }
        }
        // init runs every time views are (re)bound, so the first load repeats per view creation;
        // the bus registration is made once.
        init();
    }

    /**
     * These bridges run the superclass bodies; calling the public overrides instead would re-post
     * or re-queue the same work without end.
     */
    private void superRefreshList() {
        super.refreshList();
    }

    private void superOnEvent(EventNewMessage event) {
        super.onEvent(event);
    }

    private void superSaveFeeds(List worldFeeds) {
        super.saveFeeds(worldFeeds);
    }

}
