package cn.seldatix.jjchat.ui.main;

/**
 * Posted task that calls the superclass follower load with the given flag.
 */
class CameraFollowersRunnable
    implements Runnable
{

    final CameraFragment_ fragment;
    final boolean flag;

    CameraFollowersRunnable(CameraFragment_ fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public void run() {
        // Uses the static helper to reach the base method rather than the override.
        CameraFragment_.callSuperLoadFollowers(fragment, flag);
    }

}
