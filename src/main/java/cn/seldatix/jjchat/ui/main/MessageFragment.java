/*
 * Shows chat conversations grouped by user, read from GlobalDao, in a list with a header that
 * holds a favourites entry and a badge for unread receipts. It reloads the list on resume and on
 * EventMessagesChanged, and throttles reloads that EventNewMessage would start. reloadMessages
 * stores the reload time that the new-message handler compares against, and updateUnreadBadge
 * re-attaches the header when the badge appears or disappears. setupViews must run before any
 * reload, since reloading uses the adapter and header.
 */
package cn.seldatix.jjchat.ui.main;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.adapter.SingleViewTypeAdapter;
import cn.seldatix.jjchat.adapter.viewholder.business.MessageViewHolder;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.entity.ChatMsgUserEntity;
import cn.seldatix.jjchat.event.EventSwitchPage;
import cn.seldatix.jjchat.event.EventMessagesChanged;
import cn.seldatix.jjchat.event.EventNewMessage;
import cn.seldatix.jjchat.ui.BaseFragment;
import cn.seldatix.jjchat.ui.recyleview.LayoutManagerFactory;
import cn.seldatix.jjchat.ui.recyleview.RecyclerViewHeader;
import cn.seldatix.jjchat.util.ObjectUtils;
import cn.seldatix.jjchat.util.ViewUtils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_main_message)
public class MessageFragment
        extends BaseFragment
{

    @ViewById(R.id.layout_empty)
    View emptyView;

    @ViewById(R.id.header)
    RecyclerViewHeader header;

    @ViewById(R.id.list_message)
    RecyclerView recyclerView;

    View unreadBadge;
    TextView badgeText;

    List<ChatMsgUserEntity> messages = new ArrayList<>();
    SingleViewTypeAdapter<ChatMsgUserEntity, MessageViewHolder> adapter;
    /**
     * Starts as GONE, so a first reload with no receipts does not re-attach the header.
     */
    int lastBadgeVisibility = View.GONE;
    long lastUpdateTime;
    private Handler handler = new MessageHandler(this);

    /**
     * Swaps the loading layout for the empty notice and starts the logo pulse.
     */
    private void showEmptyNotice() {
        emptyView.findViewById(R.id.layout_loading).setVisibility(View.GONE);
        ((TextView) emptyView.findViewById(R.id.txt_notice)).setText(R.string.message_empty_notice);
        ImageView logoImage = (ImageView) emptyView.findViewById(R.id.img_logo);
        logoImage.setImageResource(R.drawable.shape_router);
        emptyView.findViewById(R.id.layout_default).setVisibility(View.VISIBLE);
        ViewUtils.startPulse(logoImage);
    }

    /**
     * Also re-reads unreadBadge and badgeText from the header, so after a detach these fields
     * point at the views of the newly set up header.
     */
    private void setupHeader() {
        header.findViewById(R.id.layout_fav_taps).setOnClickListener(new MessageFavClickListener(this));
        unreadBadge = header.findViewById(R.id.layout_unread_count);
        unreadBadge.setOnClickListener(new MessageReceiptClickListener(this));
        badgeText = (TextView) unreadBadge.findViewById(R.id.btn_message);
        header.attach(recyclerView);
    }

    /**
     * Records the reload time that onEvent(EventNewMessage) compares against when throttling.
     */
    final void reloadMessages() {
        lastUpdateTime = System.currentTimeMillis();
        messages = GlobalDao.queryChatMsgGroupByUser();
        adapter.setItems(messages);
        updateUnreadBadge();
    }

    private void updateUnreadBadge() {
        // The badge shows as long as a receipt that is not deleted exists, even when the unread
        // count is 0, in which case only the number is hidden; 42 shows "42", and 150 shows "..."
        // since it is above 99.
        if (GlobalDao.existNotDelReceipt()) {
            long count = GlobalDao.queryReceiptUnreadCount();
            if (count > 0) {
                if (count > 99) {
                    badgeText.setText("...");
                } else {
                    badgeText.setText(String.valueOf(count));
                }
                badgeText.setVisibility(View.VISIBLE);
            } else {
                badgeText.setVisibility(View.GONE);
            }
            unreadBadge.setVisibility(View.VISIBLE);
        } else {
            unreadBadge.setVisibility(View.GONE);
        }
        // When the badge visibility flips, for example GONE to VISIBLE on the first receipt, the
        // header is detached and set up again; an unchanged visibility skips this.
        if (lastBadgeVisibility != unreadBadge.getVisibility()) {
            header.detach();
            setupHeader();
        }
        lastBadgeVisibility = unreadBadge.getVisibility();
    }

    @Click(R.id.img_logo)
    void onNoticeClick() {
        EventBus.getDefault().post(new EventSwitchPage(1));
    }

    @AfterViews
    void setupViews() {
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(LayoutManagerFactory.create(getActivity()));
        showEmptyNotice();
        setupHeader();
        adapter = new SingleViewTypeAdapter<>(getActivity(), R.layout.list_item_message, MessageViewHolder.class);
        adapter.setItemClickListener(new MessageItemClickListener(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventNewMessage event) {
        if (!ObjectUtils.isNull(event)) {
            // A gap of at least 2 from the last reload time posts a refresh now; a smaller gap
            // resets the reload time and replaces any pending message 257 with one due in 1000 ms,
            // so a burst of events collapses into one delayed message.
            if (event.timestamp - lastUpdateTime >= 2) {
                handler.post(new MessageRefreshRunnable(this));
            } else {
                lastUpdateTime = System.currentTimeMillis();
                handler.removeMessages(257);
                handler.sendEmptyMessageDelayed(257, 1000L);
            }
        }
    }

    @Subscribe
    public void onEvent(EventMessagesChanged event) {
        reloadMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        long start = System.currentTimeMillis();
        // Reloads on every resume and logs how many milliseconds the reload took.
        reloadMessages();
        Logger.d("resume message : %d", System.currentTimeMillis() - start);
    }
}
