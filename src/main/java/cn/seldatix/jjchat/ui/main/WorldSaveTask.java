/*
 * Background task that saves a feed list by calling WorldFragment_.callSuperSaveFeeds, with id,
 * delay and tag passed to BackgroundExecutor.Task.
 */
package cn.seldatix.jjchat.ui.main;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

class WorldSaveTask extends BackgroundExecutor.Task {
    final WorldFragment_ fragment;
    final List list;
    WorldSaveTask(WorldFragment_ f,final String id, final int delay, final String tag, List l) {
        super(id, delay, tag);
        fragment =  f;
        list = l;
    }

    @Override
    public void execute() {
        try {
            WorldFragment_.callSuperSaveFeeds(fragment, list);
        } catch (Throwable e) {
            // Any throwable goes to the default uncaught-exception handler instead of propagating
            // out of execute.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
