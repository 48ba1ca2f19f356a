/*
 * Releases the camera of the fragment held by the delayed fade-out callback that posted this
 * runnable.
 */
package cn.seldatix.jjchat.ui.location;

class ResetRunnable implements Runnable {
    final FadeOutDelayedCallback parent;
    ResetRunnable(FadeOutDelayedCallback parent) {
        this.parent = parent;
    }
    @Override public void run() {
        parent.fragment.releaseCamera();
    }
}
