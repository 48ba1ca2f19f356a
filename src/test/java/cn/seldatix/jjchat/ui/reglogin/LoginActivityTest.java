/*
 * Checks when the log-in button is enabled: with both account and password filled in, and not
 * after a user-info reply marks the account unknown. The reply is fed straight into the callback,
 * so no request is made.
 */
package cn.seldatix.jjchat.ui.reglogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.seldatix.jjchat.net.response.UserShortInfoResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

/** The log-in button is enabled only for a known account with a password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void submitNeedsAccountAndPassword() {
        // The button starts disabled, turns on only while both fields hold text, and turns off
        // again when the password is cleared.
        LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        assertFalse(activity.submitButton.isEnabled());

        activity.usernameInput.setText("bob");
        assertFalse(activity.submitButton.isEnabled());
        activity.passwordInput.setText("secret");
        assertTrue(activity.submitButton.isEnabled());
        activity.passwordInput.setText("");
        assertFalse(activity.submitButton.isEnabled());
    }

    @Test
    public void unknownAccountDisablesSubmit() {
        LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        activity.usernameInput.setText("nobody");
        activity.passwordInput.setText("secret");

        // A reply with code 119 must show the expected tip and disable submit, even with both
        // fields filled.
        new UserInfoCallback(activity).onResponse(null, Response.success(new UserShortInfoResp(119)));
        assertEquals("该账号尚未注册", activity.tipView.getText().toString());
        assertFalse(activity.submitButton.isEnabled());
    }
}
