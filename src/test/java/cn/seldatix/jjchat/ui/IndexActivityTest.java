/*
 * Launches the launcher screen and reads which screen it started next: the welcome screen on a
 * fresh install, the main screen once the "register" flag is marked. It also checks that the
 * launcher's sign-up and the welcome screen's sign-up leave a single account.
 */
package cn.seldatix.jjchat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.ui.main.MainActivity_;
import cn.seldatix.jjchat.ui.reglogin.RegLoginIndexActivity_;

import jonathanfinerty.once.Once;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.seldatix.jjchat.AppStart;
import cn.seldatix.jjchat.ServerTestBase;
import cn.seldatix.jjchat.util.PrefsUtils;

/** The launcher signs up and chooses the next screen by the "register" flag. */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest extends ServerTestBase {

    /**
     * Builds and sets up a fresh launcher, requires that it has finished itself, and returns the
     * class name of the activity it started.
     */
    private static String nextScreen() {
        IndexActivity_ activity = Robolectric.buildActivity(IndexActivity_.class).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunOpensTheWelcomeScreen() {
        assertEquals(RegLoginIndexActivity_.class.getName(), nextScreen());
    }

    @Test
    public void registeredInstallOpensTheMainScreen() {
        // Only the flag is marked here; no sign-up is needed for the launcher to pick the main
        // screen.
        Once.markDone("register");
        assertEquals(MainActivity_.class.getName(), nextScreen());
    }

    @Test
    public void launcherAndWelcomeScreenSignUpAsOneUser() throws Exception {
        IndexActivity_ launcher = Robolectric.buildActivity(IndexActivity_.class).setup().get();
        // the launcher's sign-up answers first, then the welcome screen's
        AppStart.waitUntil(() -> PrefsUtils.getLong("key_register_time", 0) > 0);
        String openId = AccountManager.getCurrentOpenId();
        Activity welcome = AppStart.follow(launcher, 1000, 20000);
        // The register button turning enabled marks the welcome screen's own sign-up as done, so
        // the comparison below runs after both replies.
        AppStart.waitUntil(() -> welcome.findViewById(R.id.register).isEnabled());

        assertEquals(openId, AccountManager.getCurrentOpenId());
    }
}
