/*
 * Tracks the main pager's current page: switching between two non-zero pages where either one is
 * page 2 clears the unread world-feed mark, and selecting page 1 posts an event carrying the page
 * just left.
 */
package cn.seldatix.jjchat.ui.main;

import android.support.v4.view.ViewPager;

import cn.seldatix.jjchat.command.MessageSender;
import cn.seldatix.jjchat.event.EventOnCameraPaneShow;

import org.greenrobot.eventbus.EventBus;

class MainPageChangeListener
    implements ViewPager.OnPageChangeListener
{

    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing.
    }

    @Override
    public void onPageSelected(int position) {
        if(activity.currentPage != 0 && position != 0) {
            if(activity.currentPage == 2 || position == 2) {
                MessageSender.setNewUnreadWorldFeed(false);
            }
        }
        if(position == 1) {
            EventBus.getDefault().post(new EventOnCameraPaneShow(activity.currentPage));
        }
        // Set last so the checks above still see the previous page; for example, 1 → 2 clears the
        // mark, but 0 → 2 does not.
        activity.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing.
    }

}
