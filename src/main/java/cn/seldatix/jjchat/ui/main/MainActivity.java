/*
 * Hosts the main screen: a three-page-capable pager that opens on page 1, or a placeholder when
 * the account is flagged forbidden. It listens on EventBus to switch pages, turn pager touch
 * handling on or off, and restart itself in the forbidden state. On every resume it either shows
 * the placeholder again or asks the API for follower details, passing a callback that can show the
 * placeholder through callShowEmptyState. The back key needs two presses within 2000 ms to leave.
 */
package cn.seldatix.jjchat.ui.main;

import android.content.Intent;
import android.view.View;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.adapter.MainFragmentAdapter;
import cn.seldatix.jjchat.event.EventForbidden;
import cn.seldatix.jjchat.event.EventForbiddenShown;
import cn.seldatix.jjchat.event.EventSwitchPage;
import cn.seldatix.jjchat.event.EventRecord;
import cn.seldatix.jjchat.event.EventPagerTouch;
import cn.seldatix.jjchat.push.PushManager;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.service.SensorListenerService;
import cn.seldatix.jjchat.ui.BaseActivity;
import cn.seldatix.jjchat.ui.recyleview.EventInterceptViewPager;
import cn.seldatix.jjchat.util.ObjectUtils;
import cn.seldatix.jjchat.util.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.activity_main)
@Fullscreen
public class MainActivity
        extends BaseActivity
{

    @ViewById(R.id.view_pager)
    EventInterceptViewPager viewPager;

    /**
     * Read from the launching intent's extras and read again whenever a new intent arrives; true
     * means only the placeholder is shown.
     */
    @Extra("key_on_forbiddon")
    boolean onForbidden;

    /**
     * Page index the pager starts on; set to 1 in setupViews.
     */
    int currentPage;
    /**
     * Time in milliseconds of the last back press that only showed the exit toast; starts at 0.
     */
    long lastBackPressTime;

    // Used by the follower detail callback.
    static void callShowEmptyState(MainActivity activity) {
        activity.showEmptyState();
    }

    /**
     * Hides the pager, stops taking bus events, shows the placeholder layout, then tells other
     * subscribers through EventForbiddenShown.
     */
    private void showEmptyState() {
        viewPager.setVisibility(View.GONE);
        EventBus.getDefault().unregister(this);
        findViewById(R.id.layout_placeholder).setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new EventForbiddenShown());
    }

    private void resumeState() {
        // Runs on every resume, so a forbidden state is shown again each time; otherwise the
        // follower detail request for the current account runs on each resume.
        if (onForbidden) { showEmptyState(); }
        else {
            APIBusiness.getInstance().getFollowerDetailInfo(AccountManager.getCurrentOpenId(), new FollowerDetailsCallback(this));
        }
    }

    @AfterViews
    void setupViews() {
        // Registers before the forbidden check, since showEmptyState unregisters right away in the
        // forbidden case.
        EventBus.getDefault().register(this);
        if (onForbidden) {
            showEmptyState();
        } else {
            // Keeps two pages on each side of the current one alive, starts on page 1, and only
            // then starts the sensor service and push and marks main as started.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(new MainFragmentAdapter(getSupportFragmentManager()));
            currentPage = 1;
            viewPager.setCurrentItem(currentPage);
            viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
            SensorListenerService.start(this);
            PushManager.registerPush();
            JJChatApplication.getInstance().setMainStarted(true);
        }
    }

    @Override
    public void onBackPressed() {
        long tempTime = System.currentTimeMillis();
        // A second press within 2000 ms exits; for example a first press at 10000 shows the toast
        // and stores 10000, and a press at 11500 gives 1500, which is below 2000, so the activity
        // closes.
        if ((tempTime - lastBackPressTime) < 2000) {
            super.onBackPressed();
        } else {
            lastBackPressTime = tempTime;
            ToastUtils.showToast(this, getString(R.string.main_request_exit));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SensorListenerService.stop(this);
        EventBus.getDefault().unregister(this);
        JJChatApplication.getInstance().setMainStarted(false);
    }

    @Subscribe
    public void onEvent(EventSwitchPage event) {
        // Page switches are skipped while viewPager is null.
        if (!ObjectUtils.isNull(viewPager)) {
            viewPager.setCurrentItem(event.index, true);
        }
    }

    @Subscribe
    public void onEvent(EventForbidden event) {
        // Starts this activity again with the forbidden extra set; the activity then reads it in
        // onNewIntent or on creation and shows the placeholder.
        MainActivity_.builder(this)
                .withOnForbidden(true)
                .start();
    }

    @Subscribe
    public void onEvent(EventPagerTouch event) {
        viewPager.setShouldHandlerEvent(event.enabled);
    }

    @Subscribe
    public void onEvent(EventRecord event) {
        // Only recording on the first page changes pager touch handling, following the event's
        // stop flag.
        if (event.isFirstPage()) {
            viewPager.setShouldHandlerEvent(event.stop);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent reads the new intent's extras; only a forbidden one switches to the placeholder.
        setIntent(intent);
        // The flag keeps its earlier value when the new intent has no such extra, so a forbidden
        // state is not cleared here.
        if (onForbidden) { showEmptyState(); }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeState();
    }
}
