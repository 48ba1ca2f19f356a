package cn.seldatix.jjchat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.seldatix.jjchat.ui.main.MainActivity_;
import cn.seldatix.jjchat.ui.reglogin.RegLoginIndexActivity_;

import jonathanfinerty.once.Once;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.seldatix.jjchat.AppStart;

/** The launcher signs up and chooses the next screen by the "register" flag. */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStart.stopServer();
    }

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
        Once.markDone("register");
        assertEquals(MainActivity_.class.getName(), nextScreen());
    }
}
