/*
 * Work done on resume: it refreshes unread badges, reopens the camera if needReload is set and
 * reloads followers if isFollowed is set. It then logs the time elapsed since startTime.
 */
package cn.seldatix.jjchat.ui.main;

import com.orhanobut.logger.Logger;

class CameraResumeRunnable implements Runnable {

    final CameraFragment fragment;
    final long startTime;

    CameraResumeRunnable(CameraFragment f, long t){
        fragment = f;
        startTime = t;
    }

    @Override
    public void run() {
        //消除小红点
        fragment.refreshUnreadBadges();
        //相机不是开着状态
        if (fragment.needReload) {
            fragment.openCamera(true);
            // Clearing the flag after the reopen means later resumes skip it until needReload is
            // set again; isFollowed below follows the same pattern.
            fragment.needReload = false;
        }

        if (fragment.isSinglePerson) {
            Logger.d("个人相机页面onResume");
        } else {
            Logger.d("公用相机页面onResume");
        }

        //如果发生过关注行为,刷新列表
        if (fragment.isFollowed) {
            fragment.loadFollowers(false);
            fragment.isFollowed = false;
        }

        long endTime = System.currentTimeMillis();

        Logger.e("resume camera : %d", endTime - startTime);
    }
}
