/*
 * Tests message details on a signed-up device, with a second phone on a local server whose
 * incoming packets are collected in a queue. Each test has the other phone send messages, taps
 * their conversation row and follows the details activity. The helpers replay finger drags as
 * touch events on the window, and polling predicates wait for swipes, camera opening and profile
 * text. The tests cover swiping between messages, favouriting, taking a photo, reporting,
 * releasing the camera and the sender's profile, each checked against what the server or the other
 * phone received.
 */
package cn.seldatix.jjchat.ui.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.seldatix.jjchat.AppStart;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.camera.CameraAgent;
import cn.seldatix.jjchat.ui.location.MsgDetailsWithLocationFragment;
import cn.seldatix.jjchat.ui.user.UserProfileFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;

/** Message details opened from the conversation list of a signed-up device, on messages from another phone (J11-J15). */
@RunWith(RobolectricTestRunner.class)
public class SignedInMessageDetailsTest {

    /**
     * The main activity reached after sign-up; the other phone's messages arrive on it.
     */
    Activity main;
    /**
     * The other phone's credential string, in key=value pairs joined by "&"; its second token is
     * that phone's user id.
     */
    String other;
    /**
     * Every packet the server delivers to the other phone, queued in arrival order.
     */
    BlockingQueue<JsonObject> otherGets;

    @Before
    public void signIn() throws Exception {
        AppStart.startServer();
        main = AppStart.signedUp("me");
        other = AppStart.otherPhone("bob");
        otherGets = AppStart.listen(other);
    }

    @After
    public void stopServer() {
        AppStart.stopServer();
    }

    /** The other phone sends count messages; the tap on their row opens details. */
    MessageDetailsActivity_ open(int count, String fields) throws Exception {
        // The row for the other phone's messages is tapped, and follow returns the activity that
        // the tap started.
        AppStart.messagesFrom(other, main, count, fields).performClick();
        return (MessageDetailsActivity_) AppStart.follow(main, 1000, 10000);
    }

    /** A finger drags across the screen, between points given as shares of its width and height. */
    static void drag(Activity details, float fromX, float fromY, float toX, float toY) {
        // Sends ACTION_DOWN at the start, then ten events 20 ms apart with the last as ACTION_UP.
        // Each step moves a tenth of the way: dragging from y 0.02 to 0.9, step 5 lands at (0.02 +
        // 0.88 × 5/10) × height, which is 0.46 of the height.
        View screen = details.getWindow().getDecorView();
        int w = screen.getWidth();
        int h = screen.getHeight();
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX * w, fromY * h, 0));
        for (int i = 1; i <= 10; i++) {
            float x = (fromX + (toX - fromX) * i / 10) * w;
            float y = (fromY + (toY - fromY) * i / 10) * h;
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, y, 0));
        }
    }

    /** Pulling the details down reveals the camera; until it is open. */
    static void pullCameraOpen(Activity details) throws Exception {
        // Drags down the middle from near the top edge to 90% of the height, then waits until the
        // camera agent reports it is open.
        drag(details, 0.5f, 0.02f, 0.5f, 0.9f);
        AppStart.waitUntil(() -> !CameraAgent.getInstance().isNotOpen());
    }

    static void swipe(Activity details) {
        // Drags from near the left edge to 90% of the width across the middle of the screen.
        drag(details, 0.03f, 0.5f, 0.9f, 0.5f);
    }

    /** Whether a message shows, ready for the next swipe. */
    static boolean swipeable(MessageDetailsActivity details) {
        // True only once the message fragment is current and its swipe layout exists and has been
        // laid out with a width above zero; a swipe sent earlier could be lost.
        return details.currentFragment instanceof MsgDetailsWithLocationFragment
                && ((MsgDetailsWithLocationFragment) details.currentFragment).swipeLayout != null
                && ((MsgDetailsWithLocationFragment) details.currentFragment).swipeLayout.getWidth() > 0;
    }

    static String text(Activity activity, int id) {
        // Null while the view is absent, so a waitUntil can poll before the profile is shown.
        View view = activity.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** Whether the other phone got a message of the type from this device. */
    boolean otherGot(String types) {
        // Scans every queued packet for a chat route whose body has the given types; the packets
        // stay in the queue, so a later call sees them again.
        return otherGets.stream().anyMatch(p -> "onChat".equals(p.get("route").getAsString())
                && types.equals(p.getAsJsonObject("body").get("types").getAsString()));
    }

    @Test
    public void aSwipeShowsTheSecondMessageAndTheLastSwipeClosesDetails() throws Exception {
        // Of two messages, the first swipe must show the other one and leave it ready for another
        // swipe; the second swipe must finish the activity.
        MessageDetailsActivity_ details = open(2, "");
        String first = details.detail.id;

        swipe(details);
        AppStart.waitUntil(() -> !first.equals(details.detail.id) && swipeable(details));
        assertNotEquals(first, details.detail.id);
        assertTrue(swipeable(details));

        swipe(details);
        AppStart.waitUntil(details::isFinishing);
        assertTrue(details.isFinishing());
    }

    @Test
    public void aFavouriteReachesTheServerAndStaysInTheFavouritesAfterASwipe() throws Exception {
        MessageDetailsActivity_ details = open(1, "");
        // Favouriting is checked on the server's side first, as a packet reaching the sender.
        details.findViewById(R.id.iv_fav).performClick();
        // msghistoryfav sends the sender a 13 receipt
        AppStart.waitUntil(() -> otherGot("13"));
        assertTrue(otherGot("13"));

        swipe(details);
        AppStart.waitUntil(details::isFinishing);
        // Once details close, the conversation list is empty, but the favourites screen opened
        // from the header still lists the message.
        AppStart.resumeUnder(main);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.list_message)).getAdapter().getItemCount());
        main.findViewById(R.id.layout_fav_taps).performClick();
        Activity favourites = AppStart.follow(main, 1000, 10000);
        assertEquals(1, ((RecyclerView) favourites.findViewById(2131689696)).getAdapter().getItemCount());
    }

    @Test
    @Config(shadows = AppStart.CameraFrame.class)
    public void aPhotoTakenFromDetailsReachesTheSender() throws Exception {
        // The camera shadow is given its frame before details open, so the capture has a picture
        // to send.
        AppStart.CameraFrame.frame = AppStart.jpeg(0x2878c8);
        MessageDetailsActivity_ details = open(1, "");
        pullCameraOpen(details);
        details.findViewById(R.id.btn_capture).performClick();
        // The photo counts as arrived once the other phone gets a chat packet of type "4".
        AppStart.waitUntil(() -> otherGot("4"));
        assertTrue(otherGot("4"));
    }

    @Test
    @Config(shadows = AppStart.CameraFrame.class)
    public void theCameraPulledOpenInDetailsIsLetGoWhenTheScreensAreDestroyed() throws Exception {
        AppStart.CameraFrame.frame = AppStart.jpeg(0x2878c8);
        // The camera is pulled open inside details; after all screens close, the camera agent must
        // report it is no longer open.
        pullCameraOpen(open(1, ""));
        AppStart.closeActivities();
        assertTrue(CameraAgent.getInstance().isNotOpen());
    }

    @Test
    public void aReportFromDetailsReachesTheServerWithTheChosenReason() throws Exception {
        MessageDetailsActivity_ details = open(1, "");
        // The report button opens a dialog whose last child is the reason list; choosing the item
        // at position 2 must send a report of types 3.
        details.findViewById(R.id.img_exchange).performClick();
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) dialog.getChildAt(dialog.getChildCount() - 1)).performItemClick(null, 2, 2);

        AppStart.waitUntil(() -> AppStart.serverState().getAsJsonArray("reports").size() > 0);
        JsonArray reports = AppStart.serverState().getAsJsonArray("reports");
        assertEquals(1, reports.size());
        assertEquals(3, reports.get(0).getAsJsonObject().get("types").getAsInt());
        // The report must name the other phone's user id, taken from its credential string as the
        // value after the first "=".
        assertEquals(other.split("[=&]")[1], reports.get(0).getAsJsonObject().get("touserid").getAsString());
    }

    @Test
    public void theProfileInsideDetailsShowsTheSendersBatteryAndNetworkAndBackReturnsToTheMessage() throws Exception {
        // Extra fields make the sender report a battery of 0.5 and network status 1; the profile
        // must show "50.0%" and "WiFi".
        MessageDetailsActivity_ details = open(1, "&battery=0.5&networkstatus=1");
        details.findViewById(R.id.btn_frag_trans).performClick();
        AppStart.waitUntil(() -> "WiFi".equals(text(details, R.id.networkView)));
        assertTrue(details.currentFragment instanceof UserProfileFragment);
        assertEquals("50.0%", text(details, R.id.batteryView));
        assertEquals("WiFi", text(details, R.id.networkView));

        // Back from the profile must return to the message fragment, ready to swipe.
        details.findViewById(R.id.backButton).performClick();
        AppStart.waitUntil(() -> swipeable(details));
        assertTrue(details.currentFragment instanceof MsgDetailsWithLocationFragment);
    }
}
