/*
 * Pulling to refresh on the world list opens the photo post screen with a slide-up transition
 * instead of reloading, then stops the refresh spinner at once.
 */
package cn.seldatix.jjchat.ui.main;

import cn.seldatix.jjchat.ui.post.PhotoPostActivity_;
import cn.seldatix.jjchat.util.ActivityUtils;

class WorldRefreshListener
    implements cn.seldatix.jjchat.widget.pullrefresh.OnRefreshListener
{

    final WorldFragment fragment;

    WorldRefreshListener(WorldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        PhotoPostActivity_.intentBuilder(fragment.getActivity()).start();
        ActivityUtils.slideUpTransition(fragment.getActivity());
        fragment.refreshLayout.setRefreshing(false);
    }

}
