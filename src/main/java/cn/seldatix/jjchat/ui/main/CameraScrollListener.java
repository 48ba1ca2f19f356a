package cn.seldatix.jjchat.ui.main;

import android.support.v7.widget.RecyclerView;

import com.orhanobut.logger.Logger;

/**
 * Called when scroll the grid and set friends grid visible
 */
class CameraScrollListener extends RecyclerView.OnScrollListener {

    final CameraFragment fragment;

    CameraScrollListener(CameraFragment f){
        fragment = f;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Logger.d("onsrcolled: dx:%d, dy:%d", dx, dy);

        // Horizontal-only scrolls, where dy is 0, leave the grid as it is.
        if (dy != 0) {
            //only when scrolling vertical
            fragment.setFriendsVisible(true);
        }
    }
}
