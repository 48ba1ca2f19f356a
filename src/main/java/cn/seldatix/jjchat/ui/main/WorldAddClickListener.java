package cn.seldatix.jjchat.ui.main;

import android.view.View;

/**
 * 广场空页点击
 */
class WorldAddClickListener implements View.OnClickListener {

    final WorldFragment_ fragment;
    WorldAddClickListener(WorldFragment_ f){
        fragment = f;
    }
    /**
     * The empty page's picture forwards to onAddClick.
     */
    @Override
    public void onClick(View v) {
        // The clicked view is not passed on; onAddClick takes no arguments.
        fragment.onAddClick();
    }
}
