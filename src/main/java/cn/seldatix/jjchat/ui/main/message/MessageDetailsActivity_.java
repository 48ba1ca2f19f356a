/*
 * AndroidAnnotations subclass that carries out what MessageDetailsActivity's annotations declare.
 * It injects the application, sets full-screen, reads the four extras and calls handleExtras
 * before super.onCreate, then sets the layout, which leads to initViews. While initActivity and
 * super.onCreate run, onCreate makes this activity's notifier the current one so that the listener
 * registration lands in it, and it restores the previous notifier afterwards. A new intent injects
 * the extras again but does not set the layout again, so initViews does not run again.
 */
package cn.seldatix.jjchat.ui.main.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.seldatix.jjchat.JJChatApplication_;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.entity.ChatMsgUserEntity;
import cn.seldatix.jjchat.entity.MessageFeedMixEntity;
import cn.seldatix.jjchat.entity.WorldUserEntity;

import java.util.ArrayList;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageDetailsActivity_
        extends MessageDetailsActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * Entry point for building the intent that opens this screen.
     */
    public static MessageDetailsActivityBuilder intentBuilder(Context context) {
        return new MessageDetailsActivityBuilder(context);
    }

    private void initActivity(Bundle savedInstanceState) {
        app = JJChatApplication_.getInstance();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Extras are read before super.onCreate, so handleExtras has finished before any view
        // exists.
        injectExtras();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras bundle at all, handleExtras is not called and detail stays null.
        if (extras_ != null) {
            if (extras_.containsKey("key_page_come_from")) {
                this.pageComeFrom = extras_.getString("key_page_come_from");
            }
            if (extras_.containsKey("key_chat_msg")) {
                this.chatMsg = ((ChatMsgUserEntity) extras_.getSerializable("key_chat_msg"));
            }
            if (extras_.containsKey("key_msg_fav")) {
                this.favMsgs = ((ArrayList<MessageFeedMixEntity>) extras_.getSerializable("key_msg_fav"));
            }
            if (extras_.containsKey("key_world_feed")) {
                this.worldFeed = ((WorldUserEntity) extras_.getSerializable("key_world_feed"));
            }
            handleExtras();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initActivity(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout makes viewNotifier call onViewChanged, and so initViews, each time a
        // layout is set.
        setContentView(R.layout.activity_detail_with_location);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is dispatched by hand only below API level 5. Higher levels call
        // onBackPressed themselves.
        if (SdkVersionHelper.getSdkInt() < 5
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Every replaced intent has its extras read again, and handleExtras runs again on the new
        // values.
        injectExtras();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Called through viewNotifier after each setContentView.
        initViews();
    }

}
