/*
 * Runs one frame of a simulated swipe. It sends a MOVE event at the given x, speeds up
 * PictureHelper's shared offset, and calls the next step, which finishes once step reaches the
 * threshold.
 */
package cn.seldatix.jjchat.ui;

import android.view.MotionEvent;

import cn.seldatix.jjchat.ui.swipefragment.SwipeableFrameLayout;

final class SwipeStepRunnable implements Runnable {
    final SwipeableFrameLayout view;
    final int currentX;
    final int height;
    final int step;
    final int width;

    SwipeStepRunnable(SwipeableFrameLayout view, int currentX, int height, int step, int width) {
        this.view = view;
        this.currentX = currentX;
        this.height = height;
        this.step = step;
        this.width = width;
    }

    @Override
    public void run() {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, currentX, height / 2, 0));

        // Starting from speed 45 and offset 15, the first run gives speed 50 and offset 65.
        PictureHelper.speed += 5;
        PictureHelper.offset += PictureHelper.speed;

        if (step < PictureHelper.threshold) {
            PictureHelper.simulateSwipe(view, false, width, height, step + 1);
        } else {
            PictureHelper.simulateSwipe(view, true, width, height, step + 1);
        }
    }
}
