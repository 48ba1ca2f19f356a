/*
 * Full-screen host activity for receipts: once its layout is set, it places a
 * MessageReceiptFragment_ in the container without animation. Its finish only calls the parent's
 * finish.
 */
package cn.seldatix.jjchat.ui.main.message;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;

/**
 * 消息回执
 */
@EActivity(R.layout.activity_msg_receipt)
@Fullscreen
public class MessageReceiptActivity extends BaseActivity {

    @AfterViews
    void showReceiptFragment() {
        switchFragmentNoAnim(R.id.container, false, MessageReceiptFragment_.builder().createFragment());
    }

    @Override
    public void finish() {
        super.finish();
    }
}
