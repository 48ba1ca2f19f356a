/*
 * Background executor task that holds the video file for the anonymous subclass in
 * PhotoPostActivity_.sendMediaFile.
 */
package cn.seldatix.jjchat.ui.post;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor.Task;

abstract class SendMediaTask
        extends Task
{
    protected final File file;

    SendMediaTask(String id, int delay, String tag, File file) {
        super(id, delay, tag);
        this.file = file;
    }

}
