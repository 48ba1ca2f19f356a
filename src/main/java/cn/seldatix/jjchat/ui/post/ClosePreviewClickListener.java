/*
 * Routes taps on the preview's close view to resetToGallery(), which hides the camera preview,
 * shows the gallery again and releases the camera.
 */
package cn.seldatix.jjchat.ui.post;

import android.view.View;

class ClosePreviewClickListener
        implements View.OnClickListener
{
    final PhotoPostActivity_ activity;

    ClosePreviewClickListener(PhotoPostActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetToGallery();
    }
}
