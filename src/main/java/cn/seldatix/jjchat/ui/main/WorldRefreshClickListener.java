package cn.seldatix.jjchat.ui.main;

import android.view.View;

/**
 * 广场刷新点击
 */
class WorldRefreshClickListener implements View.OnClickListener {

    final WorldFragment_ fragment;
    WorldRefreshClickListener(WorldFragment_ f){
        fragment = f;
    }
    /**
     * The refresh button forwards to onAddClick.
     */
    @Override
    public void onClick(View v) {
        fragment.onAddClick();
    }
}
