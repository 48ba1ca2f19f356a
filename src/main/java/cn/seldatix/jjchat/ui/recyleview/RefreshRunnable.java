/*
 * Posted task that has its RecyclerViewHelper refresh item decorations after the current message
 * finishes.
 */
package cn.seldatix.jjchat.ui.recyleview;

class RefreshRunnable implements Runnable {

    final RecyclerViewHelper owner;

    RefreshRunnable(RecyclerViewHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshDecorations();
    }
}
