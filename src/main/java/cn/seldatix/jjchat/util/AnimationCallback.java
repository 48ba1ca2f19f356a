/*
 * Completion hook that the animation listeners in this package call when they are given a non-null
 * instance.
 */
package cn.seldatix.jjchat.util;

public interface AnimationCallback {
    void onDone();
}
