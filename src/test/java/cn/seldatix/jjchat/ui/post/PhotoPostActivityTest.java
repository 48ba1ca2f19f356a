package cn.seldatix.jjchat.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.db.DatabaseTestBase;
import cn.seldatix.jjchat.db.SendInfoEntity;
import cn.seldatix.jjchat.db.UserSimple;
import cn.seldatix.jjchat.db.dao.GlobalDao;

import com.litao.android.lib.entity.PhotoEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoPostActivityTest {

    @Before
    public void newDatabase() throws Exception {
        DatabaseTestBase.emptyDatabase();
    }

    @Test
    public void chosenPhotoGoesToAllFollowersAndIntoTheSendHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, (byte) 0xFF, (byte) 0xD9});
        }
        AccountManager.saveOpenIdToken("100001", "token");
        GlobalDao.updateAllFollowUserStatus(Arrays.asList(new UserSimple("100002"), new UserSimple("100003")));

        PhotoPostActivity_ activity = Robolectric.buildActivity(PhotoPostActivity_.class).setup().get();
        activity.onChoosePhotos(Collections.singletonList(new PhotoEntry(1, photo.getPath())));
        // What the shutter animation ends with (a view animation ends only on a drawn screen).
        activity.sendSelectedPhotos();

        // No server here: the message stays in the outbox, addressed to every follower.
        waitFor(() -> !GlobalDao.queryAllSendInfoEntities().isEmpty());
        List<SendInfoEntity> outbox = GlobalDao.queryAllSendInfoEntities();
        assertEquals(1, outbox.size());
        assertEquals("{\"userids\":[\"100002\",\"100003\"]}", outbox.get(0).toUserIds);
        assertEquals(photo.getPath(), outbox.get(0).photoPath);
        assertEquals(Collections.singletonList(photo.getPath()), GlobalDao.queryAllPhotoSendHistory());
        assertTrue(activity.isFinishing());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
