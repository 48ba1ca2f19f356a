package cn.seldatix.jjchat.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.AppStart;

/** A user's card (J24-J26) against the replacement server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileDialogTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppStart.stopServer();
    }

    /** Signs a new device up on the server; returns its data (openId, token). */
    static JsonObject signup(String device) throws Exception {
        return AppStart.post("signup", "mobile_device=" + device + "&logintype=1").getAsJsonObject("data");
    }

    static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Signs in as a new user and shows the card of another new user. */
    static UserProfileDialog openCard(String name) throws Exception {
        JsonObject me = signup(name + "-me");
        AccountManager.saveOpenIdToken(me.get("openId").getAsString(), me.get("token").getAsString());
        String other = signup(name + "-other").get("openId").getAsString();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserProfileDialog card = UserProfileDialog.create();
        card.show(host, other);
        settle(1500);
        return card;
    }

    @Test
    public void followButtonTogglesFollowStatus() throws Exception {
        UserProfileDialog card = openCard("follow");
        assertFalse(AccountManager.isFollowed(card.userId));

        card.onClick(card.nicknameView.getRootView().findViewById(R.id.follow));
        assertTrue(AccountManager.isFollowed(card.userId));

        card.onClick(card.nicknameView.getRootView().findViewById(R.id.follow));
        assertFalse(AccountManager.isFollowed(card.userId));
    }

    @Test
    public void noteIsShownAndSentToServer() throws Exception {
        UserProfileDialog card = openCard("note");
        card.onClick(card.nicknameView);
        card.remarkEditText.setText("老王");
        card.remarkEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("老王", card.nicknameView.getText().toString());
        card.closeDialog(false);
        settle(1500);

        // A fresh card fetches the details from the server, where the note now wins over the nickname.
        UserProfileDialog again = UserProfileDialog.create();
        again.show(card.context, card.userId);
        settle(1500);
        assertEquals("老王", again.details.mynickname);
        assertEquals("老王", again.nicknameView.getText().toString());
    }
}
