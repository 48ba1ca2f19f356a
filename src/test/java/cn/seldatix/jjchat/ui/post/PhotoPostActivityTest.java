/*
 * Covers the posting screens of a signed-up device while a second phone on the local server
 * receives what is posted. Both helpers sign up, register the other phone and record its inbox
 * size in before, so each test counts only new messages. openPostScreen also has the other phone
 * follow this account and restarts the app before pulling down the world page; openOnePersonCamera
 * starts the one-person camera through its intent. The camera and recorder shadows are set for the
 * whole class, and the camera frame is set once before any test runs.
 */
package cn.seldatix.jjchat.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.seldatix.jjchat.AppStart;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.ServerTestBase;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.camera.CameraAgent;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.ui.main.MainActivity_;
import cn.seldatix.jjchat.ui.recyleview.EventInterceptViewPager;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The post screens: the one-person camera (J21) and posting to all followers (J23), signed up, with another phone. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppStart.CameraFrame.class, AppStart.RecorderWithFile.class})
public class PhotoPostActivityTest extends ServerTestBase {

    // The other phone's account data, set by whichever helper the test used.
    JsonObject friend;
    /** The messages the other phone had before the post. */
    int before;

    // Set once for the class, because every test here can capture from the shadowed camera.
    @BeforeClass
    public static void cameraFrame() throws Exception {
        AppStart.CameraFrame.frame = AppStart.jpeg(0x2878c8);
    }

    @After
    public void close() {
        AppStart.closeActivities();
    }

    /** The other phone follows the poster, whose app then starts again and reads its followers; pull-down on the world page opens the post screen. */
    PhotoPostActivity_ openPostScreen(String name, String... photos) throws Exception {
        // The follow request goes to the server before the restart, so the restarted app reads a
        // follower list that already includes the other phone.
        AppStart.signedUp(name);
        friend = AppStart.phone("another-phone");
        AppStart.post("addfriend", AppStart.auth(friend) + "&friendid=" + AccountManager.getCurrentOpenId());
        MainActivity_ main = (MainActivity_) AppStart.restart();
        // Taken after the restart, so messages the other phone got during setup are not counted.
        before = AppStart.inbox(friend).size();
        // Gallery photos are added before the post screen opens, so its grid lists them.
        for (String photo : photos) {
            AppStart.galleryPhoto(photo);
        }
        ((EventInterceptViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        // The world page's refresh layout may not exist right after the page switch, so the pull
        // waits for it.
        AppStart.waitUntil(() -> main.findViewById(R.id.refresh_layout) != null);
        AppStart.pullDown(main.findViewById(R.id.refresh_layout));
        return (PhotoPostActivity_) AppStart.follow(main, 1000, 10000);
    }

    /** The one-person camera, started by its intent for the other phone's user, once it is open. */
    PersonalPostActivity_ openOnePersonCamera(String name) throws Exception {
        AppStart.signedUp(name);
        friend = AppStart.phone("another-phone");
        // The transition activity receives the other phone's open id and starts the one-person
        // camera, which follow returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalPostTransitionActivity_.class)
                .putExtra("key_user_id", friend.get("openId").getAsString());
        PersonalPostActivity_ personal = (PersonalPostActivity_) AppStart.follow(
                Robolectric.buildActivity(PersonalPostTransitionActivity_.class, intent).setup().get(), 1000, 10000);
        // before is read only once the camera is open, so any earlier inbox traffic is left out.
        AppStart.waitUntil(() -> !CameraAgent.getInstance().isNotOpen());
        before = AppStart.inbox(friend).size();
        return personal;
    }

    @Test
    public void theOnePersonCameraStartedByItsIntentSendsOnePhotoToThatUserAndCloses() throws Exception {
        PersonalPostActivity_ personal = openOnePersonCamera("j21");

        // The supplier keeps reporting before until the screen is finishing, so the count of new
        // messages is taken only after it closes; exactly one must arrive, of types "4".
        personal.findViewById(R.id.btn_take).performClick();

        assertEquals(1, AppStart.grown(personal, () -> personal.isFinishing() ? AppStart.inbox(friend).size() : before, before));
        assertEquals("4", AppStart.inbox(friend).get(before).get("types").getAsString());
    }

    @Test
    public void aLongPressInTheOnePersonCameraRecordsWithItsProgressBarAndTheReleaseSendsOneVideo() throws Exception {
        PersonalPostActivity_ personal = openOnePersonCamera("j21video");
        View take = personal.findViewById(R.id.btn_take);
        View progress = personal.findViewById(R.id.view_record_progress);

        // A long press starts recording and shows the progress bar. After more than 1500 ms an
        // ACTION_UP on the button releases it, and one message of types "6" must arrive.
        take.performLongClick();
        AppStart.waitUntil(() -> progress.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, progress.getVisibility());
        long start = SystemClock.uptimeMillis();
        AppStart.waitUntil(() -> SystemClock.uptimeMillis() - start > 1500);
        take.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));

        assertEquals(1, AppStart.grown(personal, () -> AppStart.inbox(friend).size(), before));
        assertEquals("6", AppStart.inbox(friend).get(before).get("types").getAsString());
    }

    @Test
    public void twoPhotosChosenInTheGalleryGoOnceEachToMyFollowersAndIntoTheSendHistory() throws Exception {
        // With two gallery photos the grid has three cells: cells 1 and 2 are the photos, and
        // child 2 of each cell is tapped to select it.
        PhotoPostActivity_ post = openPostScreen("j23", "first", "second");
        GridView grid = (GridView) ((ViewGroup) post.getFragmentManager().findFragmentById(R.id.gallery_fragment_container).getView()).getChildAt(0);
        AppStart.waitUntil(() -> grid.getChildCount() == 3);
        ((ViewGroup) grid.getChildAt(1)).getChildAt(2).performClick();
        ((ViewGroup) grid.getChildAt(2)).getChildAt(2).performClick();

        post.findViewById(R.id.capture).performClick();

        // Two posts must reach the other phone, one per photo, and the second new message is of
        // types "4".
        assertEquals(2, AppStart.grown(post, () -> post.isFinishing() ? AppStart.inbox(friend).size() : before, before));
        assertEquals("4", AppStart.inbox(friend).get(before + 1).get("types").getAsString());
        // The send history holds each selected photo's path in the public pictures directory; it
        // is sorted because the two sends may finish in either order.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        List<String> history = GlobalDao.queryAllPhotoSendHistory();
        Collections.sort(history);
        assertEquals(Arrays.asList(new File(dir, "first.jpg").getPath(), new File(dir, "second.jpg").getPath()), history);
    }

    @Test
    public void theCameraModeSendsOnePhotoToMyFollowersAndCloses() throws Exception {
        PhotoPostActivity_ post = openPostScreen("j23camera");
        GridView grid = (GridView) ((ViewGroup) post.getFragmentManager().findFragmentById(R.id.gallery_fragment_container).getView()).getChildAt(0);
        // With no gallery photos the grid has a single cell; tapping it switches to camera mode,
        // and the preview surface is reported created so capture can run.
        AppStart.waitUntil(() -> grid.getChildCount() == 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppStart.surfaceCreated(post.previewSurface);

        post.findViewById(R.id.capture).performClick();

        // One capture in camera mode must deliver exactly one message of types "4" once the screen
        // has closed.
        assertEquals(1, AppStart.grown(post, () -> post.isFinishing() ? AppStart.inbox(friend).size() : before, before));
        assertEquals("4", AppStart.inbox(friend).get(before).get("types").getAsString());
    }
}
