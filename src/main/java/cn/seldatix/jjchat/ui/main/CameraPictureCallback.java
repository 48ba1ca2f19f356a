/*
 * Finishes a captured photo. It rotates and crops the bitmap and overwrites the file at path. It
 * shows a blurred copy on the fragment, then sends the file to the chosen recipients and clears
 * isTakingPicture.
 */
package cn.seldatix.jjchat.ui.main;

import android.graphics.Bitmap;
import android.view.View;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.camera.CameraAgent;
import cn.seldatix.jjchat.command.MessageSender;
import cn.seldatix.jjchat.entity.FollowUserIdsJson;
import cn.seldatix.jjchat.util.BitmapUtils;

import com.orhanobut.logger.Logger;

/**
 * Called after the picture is taken.
 */
class CameraPictureCallback implements CameraAgent.OnPictureTaken {

    final CameraFragment fragment;

    final View view;

    final boolean fromRecordButton;

    final String userId;

    CameraPictureCallback(CameraFragment f, View v, boolean fromRecordButton, String uid) {
        fragment = f;
        view = v;
        this.fromRecordButton = fromRecordButton;
        userId = uid;
    }

    @Override
    public void onPictureTaken(Bitmap bitmap, String path) {
        long start = System.currentTimeMillis();
        // Math.abs keeps the crop amount positive whatever the margin's sign, so a margin of -120
        // gives a crop of 120.
        Bitmap comp = BitmapUtils.cropTop(BitmapUtils.adjustOrientation(bitmap, path),
                Math.abs(fragment.previewTopMargin));
        BitmapUtils.saveToFile(comp, path);
        long end = System.currentTimeMillis();
        Logger.d("time :%d", (end - start) );

        Logger.d("on picture taken:%s", path);

        //Blur the pic.
        fragment.showBlurredPicture(comp, view, fromRecordButton, userId);

        // If userId is the current user's own id, the photo goes to all followed users with flag
        // 1. Otherwise it goes only to userId with flag 0.
        boolean isNewFriend = AccountManager.isCurrentUser(userId);

        String jsonUsers = isNewFriend ? FollowUserIdsJson.toJsonAllFollowUsers()
                : FollowUserIdsJson.toJsonForUser(userId);
        Logger.d("toUserIds:%s", jsonUsers);
        // Send the pic to friend.
        MessageSender.sendPhoto(null, jsonUsers, path, null , "sendImage", isNewFriend ? 1 : 0, new ImageSendCallback(this));
        fragment.isTakingPicture = false;

    }
}
