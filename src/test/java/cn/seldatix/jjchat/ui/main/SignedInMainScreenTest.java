/*
 * Runs the main screen of a device that signed up through a local test server, which AppStart
 * starts before each test and stops after it. One test bans the account on the server, then drives
 * a pause and resume and waits for the placeholder to replace the pager. The other has a second
 * phone send two messages and checks they merge into one conversation row with a badge of two.
 */
package cn.seldatix.jjchat.ui.main;

import static org.junit.Assert.assertEquals;

import android.app.Instrumentation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldatix.jjchat.AppStart;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen of a device signed up through the welcome screen, with another phone on the server (J8, J9). */
@RunWith(RobolectricTestRunner.class)
public class SignedInMainScreenTest {

    /**
     * The main activity that AppStart.signedUp returns once sign-up on the welcome screen has
     * completed.
     */
    MainActivity_ main;

    @Before
    public void signIn() throws Exception {
        // The server must be running before sign-up, because signedUp goes through it.
        AppStart.startServer();
        main = (MainActivity_) AppStart.signedUp("me");
    }

    @After
    public void stopServer() {
        AppStart.stopServer();
    }

    @Test
    public void theServerBansTheUserAndOnResumeTheMainScreenShowsThePlaceholder() throws Exception {
        // Bans the current account on the server, then calls the lifecycle callbacks directly so
        // that onResume runs with the ban in place.
        AppStart.server.disableUser(AccountManager.getCurrentOpenId());
        Instrumentation android = new Instrumentation();
        android.callActivityOnPause(main);
        android.callActivityOnResume(main);

        // Waits until the placeholder shows, then checks it has replaced the pager, which must be
        // gone.
        AppStart.waitUntil(() -> main.findViewById(R.id.layout_placeholder).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_placeholder).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.view_pager).getVisibility());
    }

    @Test
    public void twoMessagesFromAnotherPhoneShowAsOneRowWithTwoUnread() throws Exception {
        // The other phone sends two messages and messagesFrom returns their row; the list must
        // hold just that one row, with a badge of "2".
        View row = AppStart.messagesFrom(AppStart.otherPhone("bob"), main, 2, "");

        assertEquals(1, ((ViewGroup) main.findViewById(R.id.list_message)).getChildCount());
        assertEquals("2", ((TextView) row.findViewById(R.id.unread_badge)).getText().toString());
    }
}
