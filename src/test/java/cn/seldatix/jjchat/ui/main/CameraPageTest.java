/*
 * Signs up on a simulated device and exercises the camera page of the main screen against the test
 * server. Each test gives the camera its surface and waits for a friend's cell in the friends
 * grid. It then taps, long-presses, holds and slides, or pulls the page down, and checks what
 * reached the friend's inbox on the server. Frames come from the JPEG set once per class, through
 * the shadow classes named in @Config. The fields main, camera, friend and down are filled by
 * open, ready, followsCarol and touch, and the helpers read them, so a test must call open, or
 * followsCarol followed by ready, before it uses cell, hold or sentOneVideo.
 */
package cn.seldatix.jjchat.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.seldatix.jjchat.AppStart;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.ServerTestBase;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.camera.CameraAgent;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.ui.recyleview.EventInterceptViewPager;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The camera page of the main screen, signed up, following another phone (J18-J20). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppStart.CameraFrame.class, AppStart.RecorderWithFile.class})
public class CameraPageTest extends ServerTestBase {

    // The main screen under test, replaced by open and followsCarol.
    MainActivity_ main;
    // The camera fragment, looked up by its tag "camera", whose grid, adapter and agent the tests
    // drive.
    CameraFragment camera;
    // The server's record for the second phone, whose openId identifies the friend's cell and
    // whose inbox receives the sent photos and videos.
    JsonObject friend;

    @BeforeClass
    public static void cameraFrame() throws Exception {
        // Sets the single JPEG frame the camera shadow serves, once for the whole class before any
        // test runs.
        AppStart.CameraFrame.frame = AppStart.jpeg(0x2878c8);
    }

    @After
    public void close() {
        // Closing every activity after each test keeps one test's screens and camera from carrying
        // into the next.
        AppStart.closeActivities();
    }

    /** Signs up, waits for the friends grid and gives the camera its surface. */
    void open(String name) throws Exception {
        main = (MainActivity_) AppStart.signedUp(name);
        ready();
    }

    /** Gives the camera its surface and waits until it is open and the friend's cell shows in the grid. */
    void ready() throws Exception {
        // Creates another account on the server as the friend that the grid should show.
        friend = AppStart.phone("another-phone");
        camera = (CameraFragment) main.getSupportFragmentManager().findFragmentByTag("camera");
        AppStart.surfaceCreated(camera.cameraSurface);
        // Both conditions are needed: an open camera to capture with and a laid-out cell for the
        // friend to press.
        AppStart.waitUntil(() -> !camera.cameraAgent.isNotOpen() && cell(friend.get("openId").getAsString()) != null);
    }

    // Searches only the children the grid has laid out, mapping each one through its adapter
    // position to its friend id. A user scrolled off screen therefore has no cell and yields null.
    View cell(String userId) {
        for (int i = 0; i < camera.friendsGrid.getChildCount(); i++) {
            View cell = camera.friendsGrid.getChildAt(i);
            if (userId.equals(camera.friendsAdapter.getItem(camera.friendsGrid.getChildAdapterPosition(cell)).friendid)) {
                return cell;
            }
        }
        return null;
    }

    /** The name under that user's cell, or null while it has no cell. */
    String shownName(String userId) {
        View cell = cell(userId);
        // The name is the text in the cell's action_text view.
        return cell == null ? null : ((TextView) cell.findViewById(R.id.action_text)).getText().toString();
    }

    @Test
    public void tapOnAFriendsCellSendsOnePhotoToThatFriendAndOnMyOwnCellToAll() throws Exception {
        open("j18");
        // A battery of 80 is expected to reach the server as 0.8 in the photo's battery field, as
        // asserted below.
        AppStart.battery(80);
        AppStart.locationFix(31.2, 121.5);

        int before = AppStart.inbox(friend).size();
        cell(friend.get("openId").getAsString()).performClick();
        // The inbox size before the tap is the baseline, and exactly one new message must arrive.
        assertEquals(1, AppStart.grown(main, () -> AppStart.inbox(friend).size(), before));
        JsonObject photo = AppStart.inbox(friend).get(before);
        // Type "4" is the photo message, and it must carry a .jpg file, the location fix as a
        // two-number array and a positive weather id.
        assertEquals("4", photo.get("types").getAsString());
        assertEquals(0, photo.get("status").getAsInt());
        assertTrue(photo.get("file_img").getAsString().endsWith(".jpg"));
        assertEquals("[31.2,121.5]", photo.get("lbs").toString());
        assertTrue(Integer.parseInt(photo.get("weatherid").getAsString()) > 0);
        assertEquals(0.8, photo.get("battery").getAsDouble(), 0.001);

        String me = AccountManager.getCurrentOpenId();
        // Tapping the user's own cell shares the photo with everyone instead, so the check is that
        // the friend sees exactly one photo shared by this user.
        cell(me).performClick();
        assertEquals(1, AppStart.grown(main, () -> AppStart.sharedPhotos(friend, me), 0));
    }

    /** Signs up; this account follows carol, whose details the device lacks, from another of its phones and starts again: carol's id. */
    String followsCarol(String name) throws Exception {
        // Signs up the device's own account, then creates carol as a separate server account that
        // only the server knows about.
        AppStart.signedUp(name);
        JsonObject other = AppStart.phone("third-phone");
        String id = other.get("openId").getAsString();
        AppStart.post("setuserinfo", AppStart.auth(other) + "&nickname=carol");
        // The follow is posted directly to the server with the current account's credentials, so
        // the device learns of carol only after the restart.
        AppStart.post("addfriend", AppStart.auth(AccountManager.getCurrentOpenId(), AccountManager.getCurrentToken()) + "&friendid=" + id);
        main = (MainActivity_) AppStart.restart();
        camera = (CameraFragment) main.getSupportFragmentManager().findFragmentByTag("camera");
        // self, stranger, new friend, the phone followed at sign-up, then carol below the first screen
        AppStart.waitUntil(() -> camera.friendsAdapter.getItemCount() == 5);
        return id;
    }

    // The uptime of the last ACTION_DOWN, shared by touch, hold and sentOneVideo as the start of
    // the gesture.
    long down;

    /** A finger touches the window at x, y (ACTION_DOWN starts the gesture). */
    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Every later event of a gesture keeps the down time of its ACTION_DOWN, which is what
        // makes MOVE, UP and CANCEL belong to the same touch.
        down = action == MotionEvent.ACTION_DOWN ? now : down;
        // The event goes to the window's decor view, so the view pager and the grid see it the way
        // they would see a real finger.
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, now, action, x, y, 0));
    }

    /** A finger holds the middle of the cell for 2.5 s, so its long press records for more than the shortest video; where it is. */
    float[] hold(View cell) throws Exception {
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        // The centre of the cell in window coordinates, which is what the decor view expects for
        // the touch.
        float[] finger = {at[0] + cell.getWidth() / 2f, at[1] + cell.getHeight() / 2f};
        touch(MotionEvent.ACTION_DOWN, finger[0], finger[1]);
        // 2500 ms past the down time is the length the hold's description requires.
        AppStart.waitUntil(() -> SystemClock.uptimeMillis() - down > 2500);
        return finger;
    }

    /** The one video the friend got from that hold, sent before the recorder's own length limit would have stopped it. */
    void sentOneVideo(int before) throws Exception {
        assertEquals(1, AppStart.grown(main, () -> AppStart.inbox(friend).size(), before));
        assertEquals("6", AppStart.inbox(friend).get(before).get("types").getAsString());
        // The time since the down must stay below the recorder's limit, CameraAgent.mRecordMaxTime
        // converted from seconds to milliseconds. This shows the lift or cancel ended the video,
        // not the limit.
        assertTrue(SystemClock.uptimeMillis() - down < CameraAgent.mRecordMaxTime * 1000L);
    }

    @Test
    public void aFriendWhoseDetailsTheDeviceLacksShowsTheirNameOnceTheReplyIsCached() throws Exception {
        String id = followsCarol("j18b");
        // Carol is the fifth adapter item, position 4, below the first screen, so the grid must
        // scroll there before her cell is bound and can show a name.
        camera.friendsGrid.scrollToPosition(4);
        AppStart.waitUntil(() -> "carol".equals(shownName(id)));
        assertEquals("carol", shownName(id));
        // The nickname read back from the device's own database shows the fetched details were
        // cached there.
        assertEquals("carol", GlobalDao.getUserDetails(id).nickname);
    }

    @Test
    public void longPressOnAFriendsCellRecordsAndTheReleaseSendsOneVideo() throws Exception {
        open("j19");
        View cell = cell(friend.get("openId").getAsString());
        int before = AppStart.inbox(friend).size();
        // A long press starts recording without a touch sequence, so the lift below is dispatched
        // straight to the cell.
        cell.performLongClick();
        long start = SystemClock.uptimeMillis();
        AppStart.waitUntil(() -> SystemClock.uptimeMillis() - start > 1500);
        // The ACTION_UP uses the long press's start as its down time, and 10, 10 lie inside the
        // cell in the cell's own coordinates.
        cell.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));

        assertEquals(1, AppStart.grown(main, () -> AppStart.inbox(friend).size(), before));
        JsonObject video = AppStart.inbox(friend).get(before);
        assertEquals("6", video.get("types").getAsString());
        assertTrue(video.get("file_mp4").getAsString().endsWith(".mp4"));
    }

    @Test
    public void aHeldCellsRecordingEndsWithTheTouchWhileTheFingerSlidesOrTheTouchIsCancelled() throws Exception {
        open("j19b");
        EventInterceptViewPager pager = (EventInterceptViewPager) main.findViewById(R.id.view_pager);
        // The pager's scroll offset before the hold, used to show that the slide did not turn the
        // page.
        int page = pager.getScrollX();
        View cell = cell(friend.get("openId").getAsString());
        int before = AppStart.inbox(friend).size();
        float[] finger = hold(cell);
        // Fifteen moves of 20 px take the finger 300 px to the left while the cell is held.
        for (int dx = 20; dx <= 300; dx += 20) {
            touch(MotionEvent.ACTION_MOVE, finger[0] - dx, finger[1]);
        }
        touch(MotionEvent.ACTION_UP, finger[0] - 300, finger[1]);
        // An unchanged scroll offset means the held cell kept the pager from taking the slide as a
        // page swipe.
        assertEquals(page, pager.getScrollX());
        sentOneVideo(before);

        // The second hold reuses the first hold's finger position, because the same cell is
        // pressed again.
        hold(cell);
        touch(MotionEvent.ACTION_CANCEL, finger[0], finger[1]);
        // A cancelled touch must still send its video, which counts on top of the first one, hence
        // before + 1.
        sentOneVideo(before + 1);
    }

    @Test
    public void aCellBoundWhileAFriendsCellIsHeldLeavesItsRecordingToTheLift() throws Exception {
        String carol = followsCarol("j19c");
        // ready adds the friend phone and gives the restarted screen's camera its surface, so the
        // hold below has a friend's cell to press.
        ready();
        int before = AppStart.inbox(friend).size();
        float[] finger = hold(cell(friend.get("openId").getAsString()));
        // Scrolling to carol binds a new cell while the friend's cell is still held, and that
        // binding must not end or take over the recording.
        camera.friendsGrid.scrollToPosition(4);
        AppStart.waitUntil(() -> "carol".equals(shownName(carol)));
        // The lift goes to the original finger position through the window, and only this lift
        // should send the video.
        touch(MotionEvent.ACTION_UP, finger[0], finger[1]);
        sentOneVideo(before);
    }

    @Test
    public void pullDownShowsTheNamesForFiveSecondsButtonsTurnThePageAndABannerOpensSettings() throws Exception {
        open("j20");
        View name = cell(friend.get("openId").getAsString()).findViewById(R.id.action_text);
        long pulled = SystemClock.uptimeMillis();
        AppStart.pullDown(camera.pullRefreshLayout);
        AppStart.waitUntil(() -> name.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, name.getVisibility());
        AppStart.waitUntil(() -> name.getVisibility() != View.VISIBLE);
        long shown = SystemClock.uptimeMillis() - pulled;
        // The names must hide at least 5000 ms after the pull and before 6000 ms, a 5 s display
        // with one second of slack.
        assertTrue(shown + " ms", shown >= 5000 && shown < 6000);

        EventInterceptViewPager pager = (EventInterceptViewPager) main.findViewById(R.id.view_pager);
        main.findViewById(R.id.btn_unread_msg).performClick();
        AppStart.waitUntil(() -> pager.getCurrentItem() == 2);
        assertEquals(2, pager.getCurrentItem());
        // Moving to page 1 first means the message button's move to page 0 is observed as a real
        // change.
        pager.setCurrentItem(1);
        main.findViewById(R.id.btn_message).performClick();
        AppStart.waitUntil(() -> pager.getCurrentItem() == 0);
        assertEquals(0, pager.getCurrentItem());

        main.findViewById(R.id.layout_perm_audio).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The audio-permission banner must open this app's details page in system settings,
        // addressed by a package: URI.
        assertEquals("package:" + main.getPackageName(), settings.getData().toString());
    }
}
