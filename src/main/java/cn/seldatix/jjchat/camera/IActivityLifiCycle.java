/*
 * Declares start and stop callbacks for an implementing class.
 */
package cn.seldatix.jjchat.camera;

public interface IActivityLifiCycle {

    public void onStart();

    public void onStop();
}
