/*
 * Starts view animations and reports their end through AnimationCallback, using the small listener
 * classes in this package. revealImage, animateTransform, slideWithFade and flyToTarget use
 * property animators; showWithScale uses a view AnimationSet that initAnimations builds and keeps
 * in static fields. The listeners run the callback last, after they have restored or hidden the
 * view, so callers can rely on the view's final state.
 */
package cn.seldatix.jjchat.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import cn.seldatix.jjchat.JJChatApplication;

public class ViewAnimations {

    /**
     * Built by initAnimations, which rebuilds all three whenever any of them is null.
     */
    static Animation scaleAnimation = null;
    static Animation alphaAnimation = null;
    static AnimationSet animationSet = null;

    private static void initAnimations() {
        if (ObjectUtils.isEmpty(scaleAnimation) || ObjectUtils.isEmpty(alphaAnimation) ||
            ObjectUtils.isEmpty(animationSet)) {
            // Scales from zero to full size around the view's center.
            scaleAnimation = new ScaleAnimation(0.0f, 1f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            scaleAnimation.setDuration(500);
            alphaAnimation.setDuration(200);
            // The fade starts near the end of the scale, so the view grows and then vanishes.
            alphaAnimation.setStartOffset(450);
            // With false, each child keeps its own interpolator instead of sharing the set's.
            animationSet = new AnimationSet(false);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);
            // Keeps the final transformation applied after the set ends, until
            // HideAnimationListener detaches it.
            animationSet.setFillAfter(true);
            animationSet.setDuration(650);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void revealImage(Bitmap bitmap, ImageView view, int reveal, int revealSize,
                                   AnimationCallback callback) {
        view.setVisibility(View.VISIBLE);
        // The view is reset to an itemSize square with no offset and given the new bitmap before
        // the reveal starts.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = JJChatApplication.getInstance().screenSize.itemSize;
        lp.height = JJChatApplication.getInstance().screenSize.itemSize;
        view.setLayoutParams(lp);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setImageResource(0);
        view.setImageBitmap(bitmap);
        // the clipping circle is centered in the view
        int cx = (view.getMeasuredWidth()) / 2;
        int cy = (view.getMeasuredHeight()) / 2;

        // reveal from the start radius to the final size
        Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, reveal, revealSize);

        // When the 300 ms reveal ends, ImageResizeListener sets the layout to revealSize, matching
        // the reveal's end radius.
        anim.setDuration(300);
        anim.addListener(new ImageResizeListener(view, revealSize, callback));
        anim.start();
    }

    public static void animateTransform(View view, Point start, Point end, float startSize, float endSize,
                                        long duration, AnimationCallback callback) {
        // One animator moves and scales the view together; both axes get the same factor, so
        // startSize 1 and endSize 0.5 halve the view.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat("translationX", start.x, end.x),
            PropertyValuesHolder.ofFloat("translationY", start.y, end.y),
            PropertyValuesHolder.ofFloat("scaleX", startSize, endSize),
            PropertyValuesHolder.ofFloat("scaleY", startSize, endSize));
        objectAnimator.addListener(new ScaleEndCallback(callback));
        objectAnimator.setDuration(duration).start();
    }

    public static void slideWithFade(View view, View fadeView,
                                     float startY, float endY, AnimationCallback callback) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,
            "translationY", startY, endY);
        animator.setInterpolator(new AccelerateInterpolator(2.0f));
        // Duration follows distance: startY 0 and endY 600 with slideSpeed 2 give 300 ms.
        animator.setDuration((long) (Math.abs(startY - endY) / JJChatApplication.getInstance().screenSize.slideSpeed));
        animator.addListener(new TranslationEndCallback(callback));
        // The fade view reads the same startY and endY, so its alpha tracks this slide's progress.
        animator.addUpdateListener(new AlphaUpdateListener(fadeView, startY, endY));
        animator.start();
    }

    public static void showWithScale(View item, AnimationCallback callback) {
        // Each view gets a set of its own, so a running one keeps its listener.
        animationSet = null;
        initAnimations();
        item.setVisibility(View.VISIBLE);
        // Item and container are the same view, so the view is hidden with GONE once the set ends.
        animationSet.setAnimationListener(new HideAnimationListener(item, item, callback));
        item.setAnimation(animationSet);
        animationSet.startNow();
    }

    public static void flyToTarget(View start, int[] end, AnimationCallback callback) {
        // Example: an itemSize of 200 gives an offset of 80, the translation that both axes start
        // from.
        int offset = (int) (JJChatApplication.getInstance().screenSize.itemSize * 0.4f);
        // end needs at least two entries, the target x and y translations.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(start,
            PropertyValuesHolder.ofFloat("translationX", offset, end[0]),
            PropertyValuesHolder.ofFloat("translationY", offset, end[1]));
        // After the 300 ms move, SlideResetListener resets the view and then calls the callback.
        animator.addListener(new SlideResetListener(start, callback));
        animator.setDuration(300).start();
    }
}
