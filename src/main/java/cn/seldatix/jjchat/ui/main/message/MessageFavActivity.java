/*
 * Full-screen host activity for favourites: once its layout is set, it places a
 * MessageFavFragment_ in the container without animation.
 */
package cn.seldatix.jjchat.ui.main.message;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;

@EActivity(R.layout.activity_msg_receipt)
@Fullscreen
public class MessageFavActivity extends BaseActivity {

    @AfterViews
    void showFavFragment() {
        switchFragmentNoAnim(R.id.container, false, MessageFavFragment_.builder().createFragment());
    }

}
