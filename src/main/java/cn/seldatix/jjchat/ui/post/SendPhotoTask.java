package cn.seldatix.jjchat.ui.post;

import cn.seldatix.jjchat.base.ApiTask;
import cn.seldatix.jjchat.base.AccountInfo;
import cn.seldatix.jjchat.command.MessageSender;

/**
 * The sessionId field holds the followed-users JSON, and the photo's c() value goes out as a text
 * message.
 */
class SendPhotoTask extends ApiTask<AccountInfo> {

    final PhotoPostActivity activity;
    final String sessionId;
    final com.litao.android.lib.entity.PhotoEntry photo;

    SendPhotoTask(PhotoPostActivity activity, String sessionId, com.litao.android.lib.entity.PhotoEntry photo) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.photo = photo;
    }

    @Override
    public void execute() {

        MessageSender.sendPhoto(null, sessionId, photo.getPath(),
                null, "sendPhoto", 1, new SendPhotoResponseCallback(this));
    }

}
