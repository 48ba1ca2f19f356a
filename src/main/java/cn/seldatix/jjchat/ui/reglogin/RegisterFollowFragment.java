/*
 * Second registration step that suggests users to follow and lets the user finish. Once the views
 * exist it requests the user's followings. FollowersCallback records those as followed and starts
 * the broadcast request, whose WorldFeedCallback adds each feed author who is not already pending
 * or followed to the list shown. A follow event moves a user from pending to followed and enables
 * the next button, which ends registration and opens the main screen.
 */
package cn.seldatix.jjchat.ui.reglogin;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.adapter.SingleViewTypeAdapter;
import cn.seldatix.jjchat.adapter.viewholder.business.FollowUserViewHolder;
import cn.seldatix.jjchat.db.UserSimple;
import cn.seldatix.jjchat.db.WorldFeed;
import cn.seldatix.jjchat.event.EventFollowByRegister;
import cn.seldatix.jjchat.event.SignedInEvent;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.ui.BaseFragment;
import cn.seldatix.jjchat.ui.main.MainActivity_;
import cn.seldatix.jjchat.ui.recyleview.LayoutManagerFactory;
import cn.seldatix.jjchat.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_register_follow)
public class RegisterFollowFragment extends BaseFragment {

    /**
     * Posts the delayed retries of fetchFollowings.
     */
    static Handler handler = new Handler();

    @App
    JJChatApplication app;

    @ViewById(R.id.next)
    TextView nextButton;

    @ViewById(R.id.recycler_view)
    RecyclerView recyclerView;

    SingleViewTypeAdapter<String, FollowUserViewHolder> adapter;

    /**
     * pendingUserIds is the list handed to the adapter; followedUserIds holds users already
     * followed, who are kept out of it.
     */
    List<String> pendingUserIds = new ArrayList<>();
    List<String> followedUserIds = new ArrayList<>();

    /**
     * Fixed at construction, so every broadcast request from this instance sends the same time
     * value.
     */
    long requestTime = System.currentTimeMillis();

    void addPendingUsers(List<WorldFeed> data) {
        for (WorldFeed worldFeed : data) {
            // Skips authors already pending or followed, so an author of several feeds appears
            // once. Example: feeds by a, b and a, with b already followed, add only a.
            if (!pendingUserIds.contains(worldFeed.userid) && !followedUserIds.contains(worldFeed.userid)) {
                pendingUserIds.add(worldFeed.userid);
            }
        }
    }

    final void addFollowedUsers(List<UserSimple> datum) {
        for (UserSimple user : datum) {
            followedUserIds.add(user.friendid);
        }
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(LayoutManagerFactory.create(getActivity()));
        adapter = new SingleViewTypeAdapter<>(getActivity(), R.layout.item_user_for_register, FollowUserViewHolder.class);
        recyclerView.setAdapter(adapter);
    }

    private void updateNextButton() {
        nextButton.setTextColor(getResources().getColor(R.color.button_green));
        nextButton.setEnabled(true);
    }

    @Click(R.id.next)
    void onNextClick() {
        // Records the one-time "register" action as done before the main screen opens.
        jonathanfinerty.once.Once.markDone("register");

        EventBus.getDefault().post(new SignedInEvent());

        MainActivity_.builder(getActivity()).start();
        // The main activity is started before all activities are finished, and this registration
        // activity is then closed explicitly.
        ActivityUtils.finishAll(getActivity());
        ((RegisterActivity) getActivity()).closeActivity(false);
    }

    @AfterViews
    void afterViews() {
        // A view made again for the same fragment finds it registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setupRecyclerView();
        // Fetching starts only after the recycler view has its adapter, which the callbacks fill.
        fetchFollowings();
    }

    final void fetchFollowings() {
        APIBusiness.getInstance().getFollowings(new FollowersCallback(this));
    }

    final void scheduleRetry() {
        // Retries one second later while the fragment is on its screen; onDestroy drops a waiting one.
        if (isAdded()) {
            handler.postDelayed(new FetchFollowingsRunnable(this), 1000);
        }
    }

    final void fetchBroadcast() {
        // Sends requestTime as a string and 0 as the second argument; the reply goes to
        // WorldFeedCallback.
        APIBusiness.getInstance().getBroadcast(String.valueOf(requestTime), 0, new WorldFeedCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a retry still waiting, which would keep requesting for a closed screen.
        handler.removeCallbacksAndMessages(null);

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventFollow(EventFollowByRegister e) {
        // remove(Object) drops the id from the shown list if it is there; the adapter is then
        // given the same list again.
        pendingUserIds.remove(e.userId);
        followedUserIds.add(e.userId);

        adapter.setItems(pendingUserIds);
        updateNextButton();
    }
}
