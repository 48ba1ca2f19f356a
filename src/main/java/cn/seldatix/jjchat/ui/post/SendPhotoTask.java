/*
 * One task per selected photo, queued by sendSelectedPhotos through the application's runTask. It
 * sends the photo's file path with the shared recipient JSON.
 */
package cn.seldatix.jjchat.ui.post;

import cn.seldatix.jjchat.base.ApiTask;
import cn.seldatix.jjchat.base.AccountInfo;
import cn.seldatix.jjchat.command.MessageSender;

/**
 * Sends one gallery photo's path to the followed users, whose ids followUsers holds as JSON.
 */
class SendPhotoTask extends ApiTask<AccountInfo> {

    final PhotoPostActivity activity;
    /**
     * Built once in sendSelectedPhotos and shared by every task in the batch.
     */
    final String followUsers;
    final com.litao.android.lib.entity.PhotoEntry photo;

    SendPhotoTask(PhotoPostActivity activity, String followUsers, com.litao.android.lib.entity.PhotoEntry photo) {
        this.activity = activity;
        this.followUsers = followUsers;
        this.photo = photo;
    }

    @Override
    public void execute() {

        // The response goes to SendPhotoResponseCallback, which ignores it.
        MessageSender.sendPhoto(null, followUsers, photo.getPath(),
                null, "sendPhoto", 1, new SendPhotoResponseCallback(this));
    }

}
