/*
 * Reacts to swipe gestures on the fragment shown by MessageDetailsActivity, reading and rewriting
 * that activity's fields directly. Move, progress and cancel events are passed on only when the
 * current fragment is a MsgDetailsWithLocationFragment. A completed swipe deletes a chat message
 * or records an action on a world feed. It then either finishes the activity or takes the next
 * queued message into a fresh fragment that gets its own listener.
 */
package cn.seldatix.jjchat.ui.main.message;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.command.MessageSender;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.event.EventWorldFeedStatusChanged;
import cn.seldatix.jjchat.ui.location.MsgDetailsWithLocationFragment;
import cn.seldatix.jjchat.ui.location.MsgDetailsWithLocationFragment_;
import cn.seldatix.jjchat.ui.swipefragment.SwipeAwayFragment;
import cn.seldatix.jjchat.ui.swipefragment.SwipeAwayListener;
import cn.seldatix.jjchat.util.CollectionUtils;
import cn.seldatix.jjchat.util.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

class MessageDetailsSwipeAwayListener implements SwipeAwayListener {

    final MessageDetailsActivity activity;

    MessageDetailsSwipeAwayListener(MessageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeCancelled() {
        if (activity.currentFragment instanceof MsgDetailsWithLocationFragment) {
            ((MsgDetailsWithLocationFragment) activity.currentFragment).setOverlayVisible(false);
        }
    }

    @Override
    public void onSwipeMove(float alpha) {
        if (activity.currentFragment instanceof MsgDetailsWithLocationFragment) {
            ((MsgDetailsWithLocationFragment) activity.currentFragment).onDragOffset(alpha);
        }
    }

    @Override
    public void onSwipeDismissed(boolean isRight) {
        if (activity.currentFragment instanceof MsgDetailsWithLocationFragment) {
            // Chat messages are deleted from the local store. Any other detail is handled as a
            // world feed: action code 2 is saved for it and a status-change event is posted on the
            // default EventBus.
            if (!ObjectUtils.isEmpty(activity.detail) && activity.detail.isChatMsg) {
                GlobalDao.deleteChatMsg(activity.detail.id);
            } else {
                MessageSender.saveWorldFeedAction(activity.detail.id, 2);
                EventBus.getDefault().post(new EventWorldFeedStatusChanged(activity.detail.id));
            }
            // Show the next message, or close when none remain
            if (CollectionUtils.isEmpty(activity.favMsgs)) {
                activity.finish();
            } else {
                // Taking index 0 consumes the queue, so the count passed below is how many remain
                // after this one; for example, 3 queued becomes this detail plus a count of 2.
                activity.detail = activity.favMsgs.remove(0);
                // In favourites mode the user id is taken from each message; otherwise the id
                // already held by the activity is kept.
                if (activity.fromFav) {
                    activity.userId = activity.detail.userid;
                }
                // Called before the fragment is built, because the builder below reads
                // activity.location.
                activity.parseLocation(activity.detail);
                SwipeAwayFragment fragment = MsgDetailsWithLocationFragment_
                        .builder()
                        .withUserId(activity.userId)
                        .withMsgCount(activity.favMsgs.size())
                        .withMsgDetails(activity.detail)
                        .withLocation(activity.location).create();
                // Each new fragment needs its own listener, or swipes on it would not reach this
                // handler.
                fragment.setSwipeAwayListener(new MessageDetailsSwipeAwayListener(activity));
                activity.replaceFragment(R.id.container, false, fragment);
            }
        }
    }

    @Override
    public void onSwipeProgress(boolean isReturning, float swipeProgress) {
        if (activity.currentFragment instanceof MsgDetailsWithLocationFragment) {
            ((MsgDetailsWithLocationFragment) activity.currentFragment).updateDragAlpha(swipeProgress);
        }
    }
}
