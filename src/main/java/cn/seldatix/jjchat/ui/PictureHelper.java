package cn.seldatix.jjchat.ui;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.command.MessageSender;
import cn.seldatix.jjchat.entity.FollowUserIdsJson;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;
import cn.seldatix.jjchat.ui.swipefragment.SwipeableFrameLayout;
import cn.seldatix.jjchat.util.BitmapUtils;
import cn.seldatix.jjchat.util.ObjectUtils;
import com.orhanobut.logger.Logger;

/**
 * These statics hold the state of the simulated swipe and are reset when a swipe starts at step 0.
 */
public class PictureHelper {
    static int threshold = 50;
    static int offset = 1;
    static int speed = 1;

    public static String getDisplayName(FollowerDetailsResp.DataBean dataBean) {
        if (!ObjectUtils.isEmpty(dataBean)) {
            // A set personal nickname comes first, then the user's own nickname, then "unnamed".
            return !ObjectUtils.isEmpty(dataBean.mynickname) ? dataBean.mynickname : !ObjectUtils.isEmpty(dataBean.nickname) ? dataBean.nickname : "unnamed";
        }
        return "unnamed";
    }

    /**
     * Scales, crops and saves the photo on the calling thread before handing it to the UI, then
     * sends it.
     */
    public static void processAndSendPicture(final Bitmap originBitmap, final String path, final int previewTopMargin, final String userId, final PictureCallback pictureCallback) {
        long start = System.currentTimeMillis();
        Bitmap scaledBitmap = BitmapUtils.scale(originBitmap, path);
        // The preview's top margin is negative; its absolute value is the crop margin.
        Bitmap bitmap = BitmapUtils.cropTop(scaledBitmap, Math.abs(previewTopMargin));
        BitmapUtils.saveToFile(bitmap, path);

        long end = System.currentTimeMillis();
        Logger.d("time :%d", end - start);
        Logger.d("on picture taken:%s", path);

        if (pictureCallback != null) {
            pictureCallback.onPictureReady(bitmap);
        }
        // A new friend ID sends the picture to all followed users; any other ID sends it to that
        // user only.
        final boolean isAll = AccountManager.isNewFriendId(userId);
        String toUserId = isAll ? FollowUserIdsJson.toJsonAllFollowUsers() : FollowUserIdsJson.toJsonForUser(userId);
        Logger.d("toUserIds:%s", toUserId);
        //finish show ui, send picture background
        MessageSender.sendPhoto(null, toUserId, path, null, "sendImage", isAll ? 1 : 0, new SendMessageCallback());
    }

    public static void removeFromParent(View view) {
        if (view != null) {
            // Only this view leaves its parent; its siblings stay.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
    }

    public static void setDisplayName(TextView displayName, FollowerDetailsResp.DataBean dataBean) {
        if (!ObjectUtils.isEmpty(displayName)) {
            if (!ObjectUtils.isEmpty(dataBean)) {
                displayName.setText(getDisplayName(dataBean));
            }
        }
    }

    /**
     * Plays a fake left swipe: a DOWN at the centre, MOVE events about 16 ms apart, then an UP.
     */
    public static void simulateSwipe(SwipeableFrameLayout view, boolean finish, int width, int height, int step) {
        if (step == 0) {
            threshold = 50;
            PictureHelper.offset = 15;
            speed = 45;
            //simulate start swipe
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width / 2, height / 2, 0));
        }
        // For example, with width 1080 and offset 15 the first MOVE is at x 525.
        final int currentX = width / 2 - PictureHelper.offset;

        // The swipe ends when finish is true or when the offset passes the left edge.
        if (!finish && currentX > 0) {
            view.postDelayed(new SwipeStepRunnable(view, currentX, height, step, width), 16);
        } else {
            //simulate finish swipe
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, width / 2 - PictureHelper.offset, height / 2, 0));
        }
    }
}
