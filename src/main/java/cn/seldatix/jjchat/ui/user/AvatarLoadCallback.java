/*
 * Once the animation this callback is passed to reports done, puts the held bitmap into the owner
 * dialog's avatar view and makes its send button visible.
 */
package cn.seldatix.jjchat.ui.user;

import android.graphics.Bitmap;
import android.view.View;

import cn.seldatix.jjchat.util.AnimationCallback;

class AvatarLoadCallback implements AnimationCallback {
    final AvatarCameraDialog owner;
    final Bitmap avatarBitmap;

    AvatarLoadCallback(AvatarCameraDialog dialog, Bitmap bitmap) {
        owner = dialog;
        avatarBitmap = bitmap;
    }

    @Override
    public void onDone() {
        owner.avatarView.setImageBitmap(avatarBitmap);
        owner.sendButton.setVisibility(View.VISIBLE);
    }
}
