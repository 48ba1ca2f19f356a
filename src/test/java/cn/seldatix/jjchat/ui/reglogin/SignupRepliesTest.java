/*
 * Feeds sign-up replies with chosen codes into the welcome and log-in screens' callbacks and
 * checks which screen each code leads to and what account data is kept. A local server runs for
 * every test, because the welcome screen signs the device up on its own when it opens. reply
 * builds a successful response carrying an open id, a token and an optional user name. The final
 * test launches the app for a device the server has banned and expects the locked main screen.
 */
package cn.seldatix.jjchat.ui.reglogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.net.response.SignupResp;
import cn.seldatix.jjchat.ui.main.MainActivity_;

import jonathanfinerty.once.Once;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;
import cn.seldatix.jjchat.AppStart;

/** How the welcome and log-in screens take the sign-up reply codes. */
@RunWith(RobolectricTestRunner.class)
public class SignupRepliesTest {

    /**
     * The welcome screen's own device sign-up needs the server, so it starts before each test and
     * stops after it.
     */
    @Before
    public void startServer() throws Exception {
        AppStart.startServer();
    }

    @After
    public void stopServer() {
        AppStart.stopServer();
    }

    /**
     * Wraps a body with the given code and fixed open id and token in a successful response; the
     * user name is null where a test passes none.
     */
    private static Response<SignupResp> reply(int code, String username) {
        SignupResp resp = new SignupResp(code);
        resp.data = new SignupResp.DataBean();
        resp.data.openId = "open-1";
        resp.data.token = "token-1";
        resp.data.username = username;
        return Response.success(resp);
    }

    /** The device sign-up of the welcome screen, through the server: its reply shows the buttons. */
    private static RegLoginIndexActivity_ signedUpWelcome() throws Exception {
        // The register button turns on once the server has replied to the device sign-up, so the
        // wait marks that reply as handled.
        RegLoginIndexActivity_ activity = Robolectric.buildActivity(RegLoginIndexActivity_.class).setup().get();
        AppStart.waitUntil(() -> activity.registerButton.isEnabled());
        return activity;
    }

    @Test
    public void newDeviceIsSentToTheRegisterForm() throws Exception {
        // A device with no account leaves canRegister false but still stores a token, and the
        // button leads to the register form.
        RegLoginIndexActivity_ activity = signedUpWelcome();
        assertTrue(activity.registerButton.isEnabled());
        assertEquals(View.GONE, activity.spinner.getVisibility());
        assertFalse(activity.canRegister);
        assertFalse(AccountManager.getCurrentToken().isEmpty());

        activity.registerButton.performClick();
        assertEquals(RegisterActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deviceWithAnAccountGoesStraightIn() throws Exception {
        RegLoginIndexActivity_ activity = signedUpWelcome();
        // A code 200 reply that carries a user name sets canRegister, so the button starts the
        // main screen and the one-time register mark is recorded.
        new RegisterResponseCallback(activity).onResponse(null, reply(200, "alice"));
        assertTrue(activity.canRegister);

        activity.registerButton.performClick();
        assertEquals(MainActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Once.beenDone(Once.THIS_APP_INSTALL, "register"));
    }

    @Test
    public void loginErrorsShowTheServersMessage() {
        LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        // Codes 119 and 130 each show their own tip text, and neither keeps an account.
        SignupCallback callback = new SignupCallback(new SignupResultHandler(activity, "bob", "x"));

        callback.onResponse(null, reply(119, null));
        assertEquals("用户不存在", activity.tipView.getText().toString());
        callback.onResponse(null, reply(130, null));
        assertEquals("密码错误", activity.tipView.getText().toString());
        assertFalse(AccountManager.isSignupWithAccount());
    }

    @Test
    public void loginSuccessKeepsTheAccount() {
        LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        // A code 200 reply starts the main screen and keeps both the name entered and the token
        // from the reply.
        new SignupCallback(new SignupResultHandler(activity, "bob", "x")).onResponse(null, reply(200, "bob"));

        assertEquals(MainActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AccountManager.isSignupWithAccount());
        assertEquals("bob", AccountManager.getCredentials().username);
        assertEquals("token-1", AccountManager.getCurrentToken());
    }

    @Test
    public void code103OpensTheMainScreenInANewTask() {
        // The callback built from 0 has no screen to report to; it starts the main screen from the
        // application with FLAG_ACTIVITY_CLEAR_TASK set.
        new SignupCallback(0).onResponse(null, reply(103, null));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void bannedDeviceGetsTheLockedMainScreen() throws Exception {
        // a new install on a device whose user the server has banned
        AccountManager.saveOpenIdToken("", "");
        // The other-phone helper is used with this device's own id to get that device's open id,
        // which the server then bans.
        String device = JJChatApplication.getInstance().deviceInfo.deviceId;
        AppStart.server.disableUser(AppStart.phone(device).get("openId").getAsString());

        // both the launcher's and the welcome screen's sign-ups are refused
        Activity main = AppStart.launch(3000, 30000);

        // After launch the placeholder shows, and the application reports that the main activity
        // is not running.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_placeholder).getVisibility());
        assertFalse(JJChatApplication.getInstance().isMainActivityRunning());
    }
}
