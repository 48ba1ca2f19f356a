/*
 * Map marker click handler: when the fragment's own marker is tapped and a user id is set, it
 * opens the avatar camera dialog for the signed-in user, or a profile dialog for anyone else.
 */
package cn.seldatix.jjchat.ui.location;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.ui.user.AvatarCameraDialog;
import cn.seldatix.jjchat.ui.user.UserProfileDialog;
import cn.seldatix.jjchat.util.ObjectUtils;

class LocationMarkerClickListener implements com.amap.api.maps2d.AMap.OnMarkerClickListener {

    final MsgDetailsWithLocationFragment fragment;

    LocationMarkerClickListener(MsgDetailsWithLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMarkerClick(com.amap.api.maps2d.model.Marker marker) {
        // Clicks on any other marker, or clicks made before the fragment's marker exists, do
        // nothing here.
        if (fragment.marker != null
                && fragment.marker.equals(marker)) {
            //判断是点击了本人还是别的用户
            if (!ObjectUtils.isEmpty(fragment.userId)) {
                if (AccountManager.getCurrentOpenId().equals(fragment.userId)) {
                    //本人的头像
                    AvatarCameraDialog.newInstance().init(fragment.getActivity());
                } else {
                    //别的用户的详情
                    UserProfileDialog.create().show(fragment.getActivity(), fragment.userId);
                }
            }
        }

        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs.
        return false;
    }
}
