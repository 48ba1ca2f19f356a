/*
 * Hosts the registration flow in one fullscreen container. The account step is shown first, and a
 * ShowUserListToFollowEvent swaps in the follow step without animation.
 */
package cn.seldatix.jjchat.ui.reglogin;

import android.view.KeyEvent;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.event.ShowUserListToFollowEvent;
import cn.seldatix.jjchat.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.activity_register)
@Fullscreen
public class RegisterActivity extends BaseActivity {

    @AfterViews
    void initViews() {
        // Paired with the unregister in onDestroy; the subscriber below receives events only
        // between the two.
        EventBus.getDefault().register(this);

        switchFragment(R.id.root_activity, false, RegisterAccountFragment_.builder().createFragment(),
                R.anim.activity_slide_in, R.anim.activity_slide_out);
    }

    @Subscribe
    public void onShowUserListToFollowEvent(ShowUserListToFollowEvent e) {
        // A new follow fragment is built for each event received.
        switchFragmentNoAnim(R.id.root_activity, false, RegisterFollowFragment_.builder().buildFragment());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed while the follow step is showing, so the user cannot return to the
            // account step from there.
            if (currentFragment instanceof RegisterFollowFragment_) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
