package cn.seldatix.jjchat.base;

/**
 * A piece of work run off the calling thread by JJChatApplication.runTask.
 */
public abstract class ApiTask<T> {

    public ApiTask() {
    }

    /**
     * Runs on the application's single worker when queued with runTask.
     */
    public abstract void execute();
}
