/*
 * A Robolectric test of the user's own card, opened from the camera page's cell labelled with
 * nav_feed. It signs up, renames the user, decodes the card's QR code with ZXing, and then sends
 * two avatars: one from a gallery photo and one from the camera. Each change is checked by asking
 * the server for the profile. The shadow AppStart.CameraFrame is installed for the test, and its
 * static previewing and frame fields are the state the test shares with the card.
 */
package cn.seldatix.jjchat.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import cn.seldatix.jjchat.AppStart;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;

/** My own card (J27), opened from my cell on the camera page, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.CameraFrame.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarCameraDialogTest {

    @Before
    public void startServer() throws Exception {
        // A fresh server starts before each test and is stopped after it.
        AppStart.newProcess();
        AppStart.startServer();
    }

    @After
    public void stopServer() {
        AppStart.stopServer();
    }

    static String myProfile(String field) {
        // Reads one field under data in the server's getuserinfo answer for the signed-in account,
        // so changes are confirmed on the server rather than on screen.
        return UserProfileDialogTest.mine("getuserinfo", "&userid=" + AccountManager.getCurrentOpenId()).getAsJsonObject("data").get(field).getAsString();
    }

    /** Taps the photo grid's entry at index and sends the avatar it gives; returns the server's avatar then. */
    static String sendAvatar(View card, int index) throws Exception {
        // Read before the tap so the wait below can tell when the server's avatar has changed; an
        // unchanged avatar fails the later assertNotEquals.
        String before = myProfile("avatar");
        card.findViewById(R.id.btn_take_avatar).performClick();
        RecyclerView photos = (RecyclerView) card.findViewById(R.id.recyclerview);
        AppStart.waitUntil(() -> photos.getChildCount() == 3);
        // the camera tile, then the gallery's two photos
        assertEquals(3, photos.getChildCount());
        // Cleared before the tap, so the wait sees a preview started by this tap and not one left
        // over from an earlier call.
        AppStart.CameraFrame.previewing = false;
        photos.getChildAt(index).performClick();
        // Index 0 is the camera tile, which must start a preview and take a shot; any other index
        // waits for the send button directly.
        if (index == 0) {
            AppStart.waitUntil(() -> AppStart.CameraFrame.previewing);
            assertTrue(AppStart.CameraFrame.previewing);
            // the preview, at the screen's size, covers the whole camera panel
            View preview = card.findViewById(R.id.preview);
            // The message carries top..bottom; the test passes when top is at or above 0 and
            // bottom is at or past the camera panel's height.
            assertTrue(preview.getTop() + ".." + preview.getBottom(),
                    preview.getTop() <= 0 && preview.getBottom() >= card.findViewById(R.id.panel_camera).getHeight());
            card.findViewById(R.id.iv_shot_camera).performClick();
        }
        AppStart.waitUntil(() -> card.findViewById(R.id.btn_avatar_send).getVisibility() == View.VISIBLE);
        card.findViewById(R.id.btn_avatar_send).performClick();
        AppStart.waitUntil(() -> !before.equals(myProfile("avatar")));
        assertNotEquals(before, myProfile("avatar"));
        return myProfile("avatar");
    }

    @Test
    public void myCardSetsTheNicknameShowsMyIdAndSendsAvatarsFromTheGalleryAndTheCamera() throws Exception {
        Activity main = AppStart.signUp(AppStart.launch(3000, 30000), "myself", "secret");
        RecyclerView cells = (RecyclerView) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("camera").getView()
                .findViewById(R.id.grid_friend);
        // The label of my own cell; the polling loop keeps the matching cell text, the last one if
        // several match.
        String mine = main.getString(R.string.nav_feed);
        View[] name = new View[1];
        AppStart.waitUntil(() -> {
            for (int i = 0; i < cells.getChildCount(); i++) {
                TextView text = (TextView) cells.getChildAt(i).findViewById(R.id.action_text);
                name[0] = mine.equals(text.getText().toString()) ? text : name[0];
            }
            return name[0] != null;
        });
        name[0].performClick();
        // The card is the latest dialog Robolectric saw shown, and its decor view holds every
        // control looked up below.
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();

        card.findViewById(R.id.btn_change_nickname).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.panel_input).getVisibility());
        EditText input = (EditText) card.findViewById(R.id.edit_input);
        input.setText("Myself");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppStart.waitUntil(() -> "Myself".equals(myProfile("nickname")));
        assertEquals("Myself", myProfile("nickname"));

        card.findViewById(R.id.btn_see_qrcode).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.panel_qrcode).getVisibility());
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // RGBLuminanceSource takes one ARGB int per pixel, row by row, so the array holds width
        // times height entries read with the width as stride.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertTrue(text, text.contains("\"userid\":\"" + AccountManager.getCurrentOpenId() + "\""));
        card.findViewById(R.id.tv_qrcode_cancel).performClick();

        // The two photos follow the camera tile in the grid, so index 1 picks a gallery photo.
        AppStart.galleryPhoto("beach");
        AppStart.galleryPhoto("hills");
        String fromGallery = sendAvatar(card, 1);

        // Registers a back-facing camera with id 0 in ShadowCamera before the camera tile is
        // tapped.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        AppStart.CameraFrame.frame = AppStart.jpeg(0x3366cc);
        // The second call's before value is the gallery avatar, so the camera avatar must differ
        // from it.
        assertNotEquals(fromGallery, sendAvatar(card, 0));
    }
}
