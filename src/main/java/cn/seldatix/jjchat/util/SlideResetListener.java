/*
 * After flyToTarget ends, restores the flown view to an itemSize square, places it one item width
 * left of its layout position with no vertical offset, clears its image and calls the callback.
 * The view must be an ImageView, because it is cast to one.
 */
package cn.seldatix.jjchat.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.seldatix.jjchat.JJChatApplication;

final class SlideResetListener extends AnimatorListenerAdapter {
    final View view;
    final AnimationCallback callback;

    SlideResetListener(View item, AnimationCallback callback) {
        this.view = item;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setAnimation(null);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = JJChatApplication.getInstance().screenSize.itemSize;
        lp.height = JJChatApplication.getInstance().screenSize.itemSize;
        view.setLayoutParams(lp);
        view.setTranslationX(-JJChatApplication.getInstance().screenSize.itemSize);
        view.setTranslationY(0);
        ((ImageView)view).setImageResource(0);
        if (null != callback) {
            callback.onDone();
        }
    }
}
