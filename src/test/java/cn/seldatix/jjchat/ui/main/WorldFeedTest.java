/*
 * Checks that photos another phone shares reach the world page of a signed-up device and load into
 * that phone's row. The thumbs helper finds the row by the poster's user id through the adapter,
 * then counts thumbnails whose bitmap looks like the loaded photo; it returns null until two do,
 * so it can serve as a waitUntil condition. Native graphics mode gives bitmaps real pixels to
 * read. After the check, a tap on a thumbnail must lead to the message details screen.
 */
package cn.seldatix.jjchat.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.seldatix.jjchat.AppStart;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.ServerTestBase;
import cn.seldatix.jjchat.ui.main.message.MessageDetailsActivity_;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The world page (J22), signed up, following another phone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorldFeedTest extends ServerTestBase {

    /**
     * Closes every activity a test opened, so the next test starts without screens left over.
     */
    @After
    public void close() {
        AppStart.closeActivities();
    }

    /** The row's thumbnails, once two show the photo loaded from the media host. */
    static ViewGroup thumbs(WorldFragment world, String userId) {
        // Walks only the rows the recycler view has laid out and maps each back to its adapter
        // position, to find the user's row.
        for (int i = 0; i < world.recyclerView.getChildCount(); i++) {
            View row = world.recyclerView.getChildAt(i);
            int position = world.recyclerView.getChildAdapterPosition(row);
            // A row waits for the next frame's layout to get its place in new data.
            if (position != RecyclerView.NO_POSITION && userId.equals(world.adapter.getItem(position).userId)) {
                // Counts thumbnails whose drawable is a bitmap with a top-left pixel above 150 in
                // blue and below 80 in red; any other drawable does not count.
                ViewGroup thumbs = (ViewGroup) row.findViewById(R.id.thumb_container);
                int loaded = 0;
                for (int j = 0; j < thumbs.getChildCount(); j++) {
                    ImageView thumb = (ImageView) thumbs.getChildAt(j).findViewById(R.id.user_profile_photo_image);
                    if (thumb.getDrawable() instanceof BitmapDrawable) {
                        int pixel = ((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(0, 0);
                        loaded += Color.blue(pixel) > 150 && Color.red(pixel) < 80 ? 1 : 0;
                    }
                }
                // Null until at least two thumbnails have loaded, and null as well when the user's
                // row is not laid out yet.
                return loaded >= 2 ? thumbs : null;
            }
        }
        return null;
    }

    @Test
    public void photosAnotherPhoneSharesArePolledAndShowInItsRowAndAThumbnailOpensDetails() throws Exception {
        // Signs up this device, registers a second phone, switches to the world page and has the
        // second phone share two photos.
        MainActivity_ main = (MainActivity_) AppStart.signedUp("j22");
        JsonObject poster = AppStart.phone("another-phone");
        main.findViewById(R.id.btn_unread_msg).performClick();
        WorldFragment world = (WorldFragment) main.getSupportFragmentManager().findFragmentByTag("world");
        AppStart.sharePhoto(poster);
        AppStart.sharePhoto(poster);

        // Polls until the poster's row shows two loaded photos, then takes that row's thumbnail
        // container.
        AppStart.waitUntil(() -> thumbs(world, poster.get("openId").getAsString()) != null);
        ViewGroup thumbs = thumbs(world, poster.get("openId").getAsString());
        // The row shows at least the two shared photos and no more than four thumbnails.
        assertTrue(thumbs.getChildCount() >= 2 && thumbs.getChildCount() <= 4);

        // Tapping the first thumbnail must start the message details screen, which follow returns.
        thumbs.getChildAt(0).performClick();
        assertEquals(MessageDetailsActivity_.class, AppStart.follow(main, 1000, 10000).getClass());
    }
}
