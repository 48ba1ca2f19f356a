package cn.seldatix.jjchat.ui.main;

/**
 * Reloads the world list through the superclass's refreshList (WorldFragment_.callSuperRefreshList).
 */
class WorldReloadRunnable implements Runnable {
    final WorldFragment_ fragment;
    WorldReloadRunnable(WorldFragment_ f){
        fragment = f;
    }
    @Override
    public void run() {
        WorldFragment_.callSuperRefreshList(fragment);
    }
}
