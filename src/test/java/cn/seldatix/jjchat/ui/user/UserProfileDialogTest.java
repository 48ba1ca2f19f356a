package cn.seldatix.jjchat.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;

import cn.seldatix.jjchat.AppStart;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.ui.main.message.MessageDetailsActivity_;

/**
 * A user's card (J24-J26) as the app opens it: signed up through the welcome screen, a tap on the
 * world row of another phone, which posts to the replacement server over HTTP.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileDialogTest {

    /** Each test is a new device on a new server. */
    @Before
    public void startServer() throws Exception {
        AppStart.newProcess();
        AppStart.startServer();
    }

    @After
    public void stopServer() {
        AppStart.stopServer();
    }

    /** The server's answer to a request as this device. */
    static JsonObject mine(String endpoint, String form) {
        try {
            // form is appended to the auth fields as it is, so it starts with & or is empty.
            return AppStart.post(endpoint, AppStart.auth(AccountManager.getCurrentOpenId(), AccountManager.getCurrentToken()) + form);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Another phone with a nickname, an address, Wi-Fi, battery and world posts; returns its openId. */
    static String otherPhone(String name, int posts) throws Exception {
        JsonObject other = AppStart.phone(name + "-phone");
        String auth = AppStart.auth(other);
        // battery=0.5 is the 50% the card shows.
        AppStart.post("setuserinfo", auth + "&nickname=" + name + "&address=Wuhan&nettype=1&netname=home-wifi&battery=0.5");
        for (int i = 0; i < posts; i++) {
            AppStart.post("sendmsg", auth + "&types=2&status=1&txt=post" + i);
        }
        return other.get("openId").getAsString();
    }

    /** Signs up through the welcome screen and goes to the world page; returns its rows. */
    static RecyclerView worldRows(String me) throws Exception {
        Activity main = AppStart.signUp(AppStart.launch(3000, 30000), me, "secret");
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        View page = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("world").getView();
        return (RecyclerView) page.findViewById(R.id.recycler_view);
    }

    /** Taps the world row of the named user; returns the card once it shows their details. */
    static View openCard(RecyclerView rows, String name) throws Exception {
        View card = tapRow(rows, name);
        // The card opens before the server's details come, so wait for the nickname to match.
        AppStart.waitUntil(() -> name.equals(((TextView) card.findViewById(R.id.nickname)).getText().toString()));
        return card;
    }

    /** Taps the world row of the named user; returns the card as it opens, before the server's details. */
    static View tapRow(RecyclerView rows, String name) throws Exception {
        View[] row = new View[1];
        AppStart.waitUntil(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                // If several rows have the name, the last one wins.
                if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.friends_name_1)).getText().toString())) {
                    row[0] = rows.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static boolean following(String openId) {
        // A text match on the quoted openId anywhere in the followings array.
        return mine("getfollowings", "").getAsJsonArray("data").toString().contains("\"" + openId + "\"");
    }

    static String note(String openId) {
        // mynickname holds this device's note on that user.
        return mine("getuserinfo", "&userid=" + openId).getAsJsonObject("data").get("mynickname").getAsString();
    }

    @Test
    public void cardFromAWorldRowShowsTheUserAndTheirFeedWhichOpensDetails() throws Exception {
        otherPhone("dora", 3);
        View card = openCard(worldRows("viewer"), "dora");
        assertEquals("Wuhan", ((TextView) card.findViewById(R.id.address)).getText().toString());
        assertEquals("home-wifi", ((TextView) card.findViewById(R.id.network_text)).getText().toString());
        assertEquals("50%", ((TextView) card.findViewById(R.id.battery_text)).getText().toString());

        card.findViewById(R.id.expand).performClick();
        RecyclerView feed = (RecyclerView) card.findViewById(R.id.feed_recycler_view);
        // otherPhone made three posts, so three cells are expected.
        AppStart.waitUntil(() -> feed.getChildCount() == 3);
        assertEquals(3, feed.getChildCount());
        // The expanded grid shows whole cells, not strips of them.
        assertTrue(feed.getHeight() + " px", feed.getHeight() >= feed.getChildAt(0).getHeight());

        // The second post opens MessageDetailsActivity_. getNextStartedActivity gives the intent
        // the app started.
        feed.getChildAt(1).performClick();
        assertEquals(MessageDetailsActivity_.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followAndUnfollowReachTheServerWhenTheCardCloses() throws Exception {
        String eve = otherPhone("eve", 1);
        RecyclerView rows = worldRows("fan");
        View card = openCard(rows, "eve");
        card.findViewById(R.id.follow).performClick();
        // A follow is sent only when the card closes, so the server does not have it yet.
        assertFalse(following(eve));
        card.findViewById(R.id.close).performClick();
        // Both the local follow flag and the server must agree before going on.
        AppStart.waitUntil(() -> AccountManager.isFollowed(eve) && following(eve));
        assertTrue(following(eve));

        card = openCard(rows, "eve");
        // A second tap on the same button unfollows.
        card.findViewById(R.id.follow).performClick();
        card.findViewById(R.id.close).performClick();
        AppStart.waitUntil(() -> !following(eve));
        assertFalse(following(eve));

        // a tap on the stored details before the server's come and show again
        long tapped = System.currentTimeMillis();
        View early = tapRow(rows, "eve");
        early.findViewById(R.id.follow).performClick();
        // Wait until details newer than the tap are cached. The close then comes after the
        // refresh, and the earlier tap must survive it.
        AppStart.waitUntil(() -> AccountManager.getUserDetails(eve) != null && AccountManager.getUserDetails(eve).cacheTime >= tapped);
        early.findViewById(R.id.close).performClick();
        AppStart.waitUntil(() -> following(eve));
        assertTrue(following(eve));
    }

    @Test
    public void noteOnAUserReachesTheServer() throws Exception {
        String fred = otherPhone("fred", 1);
        View card = openCard(worldRows("noter"), "fred");
        card.findViewById(R.id.nickname).performClick();
        EditText remark = (EditText) card.findViewById(R.id.edit_remark);
        // The note replaces the nickname on the card at once, before the server has it.
        remark.setText("老王");
        remark.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("老王", ((TextView) card.findViewById(R.id.nickname)).getText().toString());
        AppStart.waitUntil(() -> "老王".equals(note(fred)));
        assertEquals("老王", note(fred));

        // the submit button saves as Done does
        card.findViewById(R.id.nickname).performClick();
        remark.setText("小王");
        card.findViewById(R.id.remark_submit).performClick();
        AppStart.waitUntil(() -> "小王".equals(note(fred)));
        assertEquals("小王", note(fred));
    }

    @Test
    public void feedPagesLoadOnToTheLastPost() throws Exception {
        // 201 is more than the first page's 100, so the count reaches 201 only after further pages
        // load.
        otherPhone("hana", 201);
        View card = openCard(worldRows("pager"), "hana");
        card.findViewById(R.id.expand).performClick();
        RecyclerView feed = (RecyclerView) card.findViewById(R.id.feed_recycler_view);
        TextView count = (TextView) card.findViewById(R.id.feed_count_text);
        // the first page comes in place of the stored posts before the user scrolls on
        AppStart.waitUntil(() -> "共有公开广播100条".equals(count.getText().toString()));
        // each scroll to the end of the grid asks for the next page
        AppStart.waitUntil(() -> {
            // A scroll far larger than the grid reaches its end whatever the cell height. It
            // repeats on each poll until the last page is in.
            feed.scrollBy(0, 100000);
            return "共有公开广播201条".equals(count.getText().toString());
        });
        assertEquals("共有公开广播201条", count.getText().toString());
    }
}
