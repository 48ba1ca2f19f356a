/*
 * When the list asks for more items, requests a non-refresh load through
 * WorldFragment.callLoadBroadcast(fragment, false).
 */
package cn.seldatix.jjchat.ui.main;

import cn.seldatix.jjchat.ui.recyleview.OnLoadMoreListener;

import com.orhanobut.logger.Logger;

/**
 *
 * 广场加载更多
 */
class WorldLoadMoreListener implements OnLoadMoreListener  {

    final WorldFragment fragment;

    WorldLoadMoreListener(WorldFragment f){
        fragment = f;
    }

    @Override
    public void onLoadMore() {
        Logger.d("on load more...");
        WorldFragment.callLoadBroadcast(fragment, false);
    }
}
