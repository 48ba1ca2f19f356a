/*
 * Full-screen activity that shows one message or world feed in detail. Its data comes from one of
 * three intent extras: a chat-message user, a world-feed user or a list of favourites.
 * handleExtras takes the first item of the chosen source as detail and keeps the rest in favMsgs,
 * and initViews then shows a MsgDetailsWithLocationFragment for that item. EventBus events switch
 * between that fragment and a user profile, or open a report dialog answered by
 * DialogItemListener. Touches on the activity go to a GestureDetector that is built in initViews.
 */
package cn.seldatix.jjchat.ui.main.message;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.db.ChatMsg;
import cn.seldatix.jjchat.db.WorldFeed;
import cn.seldatix.jjchat.entity.ChatMsgUserEntity;
import cn.seldatix.jjchat.entity.MessageFeedMixEntity;
import cn.seldatix.jjchat.entity.WorldUserEntity;
import cn.seldatix.jjchat.event.ActionEvent;
import cn.seldatix.jjchat.event.EventMsgDetailsFragTrans;
import cn.seldatix.jjchat.ui.AnimationEnabledFragment;
import cn.seldatix.jjchat.ui.BaseActivity;
import cn.seldatix.jjchat.ui.location.MsgDetailsWithLocationFragment;
import cn.seldatix.jjchat.ui.location.MsgDetailsWithLocationFragment_;
import cn.seldatix.jjchat.ui.main.MainActivity_;
import cn.seldatix.jjchat.ui.user.UserProfileFragment_;
import cn.seldatix.jjchat.util.CollectionUtils;
import cn.seldatix.jjchat.util.DialogUtils;
import cn.seldatix.jjchat.util.NotificationUtils;
import cn.seldatix.jjchat.util.ObjectUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps2d.model.LatLng;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterExtras;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.Fullscreen;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.activity_detail_with_location)
@Fullscreen
public class MessageDetailsActivity extends BaseActivity {

    /**
     * Tells where the screen was opened from. It is compared with "come_from_fav" and
     * "come_from_notification" and passed on to every detail fragment.
     */
    @Extra("key_page_come_from")
    String pageComeFrom;
    /**
     * Checked first in handleExtras, so when it is set it wins over worldFeed and favMsgs.
     */
    @Extra("key_chat_msg")
    ChatMsgUserEntity chatMsg;
    @Extra("key_world_feed")
    WorldUserEntity worldFeed;
    /**
     * Input list when the screen is opened from favourites. handleExtras replaces it with the
     * leftover items of chatMsg or worldFeed, and its size is passed to the first fragment as the
     * message count.
     */
    @Extra("key_msg_fav")
    ArrayList<MessageFeedMixEntity> favMsgs;

    /**
     * The item on display, taken from the head of whichever source list handleExtras uses.
     */
    MessageFeedMixEntity detail = null;
    /**
     * Stays null unless parseLocation succeeds, and fragments are then given null.
     */
    LatLng location = null;

    boolean fromFav;
    boolean fromNotification;

    /**
     * Owner of the shown item, taken from chatMsg or worldFeed, or else from detail.userid. It is
     * also parsed as the id of the notification to cancel.
     */
    String userId;

    /**
     * The last report dialog shown. Each ActionEvent replaces it, and DialogItemListener dismisses
     * it.
     */
    MaterialDialog dialog;
    @App
    JJChatApplication app;

    /**
     * Swipe-away listener shared by the detail fragments that onEvent creates.
     */
    MessageDetailsSwipeAwayListener listener = new MessageDetailsSwipeAwayListener(this);
    GestureDetector gestureDetector = null;

    /**
     * Parses feed.lbsStr as "latitude,longitude", for example "31.2,121.5" gives LatLng(31.2,
     * 121.5). Any other comma count, or a part that is not a number (e.g. "null" for a missing
     * coordinate), leaves location unchanged.
     */
    void parseLocation(MessageFeedMixEntity feed) {

        if (!ObjectUtils.isEmpty(feed) && !ObjectUtils.isEmpty(feed.lbsStr)) {
            // split drops trailing empty parts, so "31.2," gives only ["31.2"] and is ignored like
            // any other single value.
            String[] latAndLng = feed.lbsStr.split(",");
            if (latAndLng != null && latAndLng.length == 2) {
                try {
                    location = new LatLng(Double.parseDouble(latAndLng[0]), Double.parseDouble(latAndLng[1]));
                } catch (NumberFormatException e) {
                    // not a location
                }
            }
        }
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new MessageDetailsGestureListener(this));
    }

    /**
     * Runs after the extras are injected and before the views exist. Sources are tried in the
     * order chatMsg, worldFeed, favMsgs, and only the first non-empty one is used.
     */
    @AfterExtras
    void handleExtras() {
        if (!ObjectUtils.isEmpty(chatMsg)) {
            userId = chatMsg.userId;

            if (!CollectionUtils.isEmpty(chatMsg.mChatMsgs)) {
                // remove(0) takes the first message out of the extra's list, so only the rest go
                // into favMsgs. For example, three messages give detail = first and favMsgs of
                // two.
                detail = MessageFeedMixEntity.fromChatMsg(chatMsg.mChatMsgs.remove(0));

                // A new list replaces any favMsgs extra on this path.
                favMsgs = new ArrayList<MessageFeedMixEntity>();
                for (ChatMsg chat : chatMsg.mChatMsgs) {
                    favMsgs.add(MessageFeedMixEntity.fromChatMsg(chat));
                }
            }

        } else if (!ObjectUtils.isEmpty(worldFeed)) {
            userId = worldFeed.userId;

            if (!CollectionUtils.isEmpty(worldFeed.mWorldFeeds)) {
                for (WorldFeed feed : worldFeed.mWorldFeeds) {
                    // Feeds whose types equals "2" are skipped. All other feeds are appended to
                    // mUseableWorldFeeds.
                    if (!"2".equals(feed.types)) {
                        worldFeed.mUseableWorldFeeds.add(feed);
                    }
                }

                // fall back to the first feed when every feed was filtered out
                if (CollectionUtils.isEmpty(worldFeed.mUseableWorldFeeds)) {
                    worldFeed.mUseableWorldFeeds.add(worldFeed.mWorldFeeds.get(0));
                }

                // The first usable feed becomes detail and the rest fill favMsgs, as in the chat
                // branch.
                detail = MessageFeedMixEntity.fromWorldFeed(worldFeed.mUseableWorldFeeds.remove(0));

                favMsgs = new ArrayList<MessageFeedMixEntity>();
                for (WorldFeed feed : worldFeed.mUseableWorldFeeds) {
                    favMsgs.add(MessageFeedMixEntity.fromWorldFeed(feed));
                }
            }
        } else if (!CollectionUtils.isEmpty(favMsgs)) {
            // The head of the favourites list is shown and removed, which leaves the rest in
            // favMsgs.
            detail = favMsgs.remove(0);
        }

        fromFav = "come_from_fav".equals(pageComeFrom);
        fromNotification = "come_from_notification".equals(pageComeFrom);
        parseLocation(detail);

        // The favourites path sets no userId, so it is taken from the shown item.
        if (ObjectUtils.isEmpty(userId)) {
            userId = detail.userid;
        }
    }

    @AfterViews
    void initViews() {
        // Runs after the layout is set; detail and favMsgs must be non-null by now. The EventBus
        // registration made here is undone in onDestroy.
        Logger.d("msg data:%s", detail.toString());

        // event bus
        EventBus.getDefault().register(this);

        // The first fragment gets the message count and direction 0, while fragments swapped in
        // later by onEvent get direction 4.
        AnimationEnabledFragment newFragment = MsgDetailsWithLocationFragment_.builder().withUserId(userId).withMsgCount(favMsgs.size()).withMsgDetails(detail).withLocation(location).withPageComeFrom(pageComeFrom).create();
        newFragment.getArguments().putInt("direction", 0);
        MsgDetailsWithLocationFragment fragment = ((MsgDetailsWithLocationFragment) newFragment);
        fragment.setSwipeAwayListener(new MessageDetailsSwipeAwayListener(this));
        replaceFragment(R.id.container, false, newFragment);

        initGestureDetector();

        try {
            // Clears the notification whose id is the numeric userId; for example, "1024" cancels
            // id 1024.
            NotificationUtils.cancel(getApplicationContext(), Integer.parseInt(userId));
        } catch (Exception e) {
            // userId may not be numeric
        }
    }

    /**
     * Swaps the shown fragment. When showUserProfile is true it shows a profile for userId;
     * otherwise it shows a fresh detail fragment for the same detail. In both cases the outgoing
     * currentFragment and the new fragment are tagged with direction 4 before the replace, which
     * passes true where initViews passes false.
     */
    @Subscribe
    public void onEvent(EventMsgDetailsFragTrans event) {
        AnimationEnabledFragment newFragment;
        if (event.showUserProfile) {

            newFragment = UserProfileFragment_.builder().withUserId(userId).withMsgDetails(detail).withUserInfo(null).createFragment();

            currentFragment.getArguments().putInt("direction", 4);

            newFragment.getArguments().putInt("direction", 4);
            Logger.d("show user details");
        } else {
            // Unlike the first fragment, this one is built without a message count.
            newFragment = MsgDetailsWithLocationFragment_.builder().withUserId(userId).withLocation(location).withPageComeFrom(pageComeFrom).withMsgDetails(detail).create();
            currentFragment.getArguments().putInt("direction", 4);

            newFragment.getArguments().putInt("direction", 4);

            MsgDetailsWithLocationFragment fragment = ((MsgDetailsWithLocationFragment) newFragment);

            fragment.setSwipeAwayListener(listener);
            Logger.d("show message details");
        }

        replaceFragment(R.id.container, true, newFragment);
    }

    /**
     * Shows a report dialog for the event and keeps it in dialog, so that DialogItemListener can
     * close it.
     */
    @Subscribe
    public void onEvent(ActionEvent actionEvent) {
        if (!ObjectUtils.isEmpty(actionEvent)) {
            dialog = DialogUtils.showReportDialog(this, new DialogItemListener(this, actionEvent));
        }
    }

    @Override
    public void onBackPressed() {
        // Releases the detail fragment's camera before the back navigation goes ahead.
        if (currentFragment != null && currentFragment instanceof MsgDetailsWithLocationFragment) {
            ((MsgDetailsWithLocationFragment) currentFragment).releaseCamera();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // When the application reports that the main activity is not running, closing this screen
        // starts MainActivity_.
        if (!JJChatApplication.getInstance().isMainActivityRunning()) {
            MainActivity_.builder(this).start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Every touch on the activity goes to gestureDetector, and its result is returned. The
     * detector only exists once initViews has run.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
