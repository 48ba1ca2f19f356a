/*
 * Posted work for a child detach: has the header's scroll delegate refresh item decorations, then
 * has the header update its visibility.
 */
package cn.seldatix.jjchat.ui.recyleview;

class DetachRunnable implements Runnable {

    final ChildAttachListener attachListener;

    DetachRunnable(ChildAttachListener attachListener) {
        this.attachListener = attachListener;
    }

    @Override
    public void run() {
        attachListener.header.scrollDelegate.refreshDecorations();
        attachListener.header.updateVisibility();
    }
}
