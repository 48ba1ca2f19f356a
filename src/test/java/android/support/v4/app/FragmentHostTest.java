/*
 * Runs a real BaseActivity subclass under Robolectric with one container view. It checks two page
 * switches and then a replace: the earlier page stays added but hidden, and the replace leaves
 * only the new page's view in the container.
 */
package android.support.v4.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.seldatix.jjchat.ui.BaseActivity;
import cn.seldatix.jjchat.ui.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** BaseActivity's fragment switching: tags, hide/show of the current page, replace. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentHostTest {
    /**
     * This id is given to the activity's root so the fragment methods can find the container by
     * it.
     */
    static final int CONTAINER = 0x7f0f0001;

    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(CONTAINER);
            setContentView(root);
        }

        void switchTo(BaseFragment fragment) {
            switchFragmentNoAnim(CONTAINER, false, fragment);
        }
    }

    public static class Page extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A bare view is enough, since the test only reads its visibility and its place in the
            // container.
            return new View(getContext());
        }
    }

    @Test
    public void switchHidesCurrentAndReplaceSwapsContainer() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ViewGroup container = (ViewGroup) host.findViewById(CONTAINER);
        Page first = new Page();
        Page second = new Page();
        second.tag = "second";
        host.switchTo(first);
        host.switchTo(second);
        // Idling the main looper runs the queued fragment transactions before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();

        FragmentManager fm = host.getSupportFragmentManager();
        // An untagged page is expected under its class's simple name, and a tagged one under its
        // tag.
        assertSame(first, fm.findFragmentByTag("Page"));
        assertSame(second, fm.findFragmentByTag("second"));
        assertEquals(View.GONE, first.getView().getVisibility());
        assertEquals(View.VISIBLE, second.getView().getVisibility());

        Page third = new Page();
        host.replaceFragment(CONTAINER, false, third);
        shadowOf(Looper.getMainLooper()).idle();
        // After the replace, the container holds only third's view and the page tagged second is
        // gone from the manager.
        assertEquals(1, container.getChildCount());
        assertSame(third.getView(), container.getChildAt(0));
        assertNull(fm.findFragmentByTag("second"));
    }
}
