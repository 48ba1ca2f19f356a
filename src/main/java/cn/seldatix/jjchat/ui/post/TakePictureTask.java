package cn.seldatix.jjchat.ui.post;

import org.androidannotations.api.BackgroundExecutor.Task;

/**
 * Carries the 600 ms delay for takePicture.
 */
abstract class TakePictureTask
        extends Task
{
    TakePictureTask(String id, int delay, String tag) {
        super(id, delay, tag);
    }

}
