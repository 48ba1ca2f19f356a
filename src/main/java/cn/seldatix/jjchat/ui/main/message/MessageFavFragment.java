/*
 * Shows favourites in a four-column grid. The favourite chat messages and world feeds that
 * GlobalDao returns are converted into MessageFeedMixEntity items, merged into one list, sorted
 * and given to the adapter. Views are set up once after layout, but the list is rebuilt on every
 * onResume, so changes made elsewhere show up when the user returns. Item taps go to
 * MessageFavItemClickListener, and the back arrow closes the host activity.
 */
package cn.seldatix.jjchat.ui.main.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.adapter.SingleViewTypeAdapter;
import cn.seldatix.jjchat.adapter.viewholder.business.MessageFavViewHolder;
import cn.seldatix.jjchat.db.ChatMsg;
import cn.seldatix.jjchat.db.WorldFeed;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.entity.MessageFeedMixEntity;
import cn.seldatix.jjchat.ui.BaseFragment;
import cn.seldatix.jjchat.ui.recyleview.LayoutManagerFactory;
import cn.seldatix.jjchat.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 收藏列表
 */
@EFragment(R.layout.fragment_msg_fav)
public class MessageFavFragment extends BaseFragment {

    @ViewById(R.id.containerMsgReceipt)
    View rootView;
    @ViewById(R.id.rvReceipt)
    RecyclerView recyclerView;

    /**
     * Created in initRecycler. loadFavs relies on it, and the views are ready before onResume
     * calls loadFavs.
     */
    SingleViewTypeAdapter<MessageFeedMixEntity, MessageFavViewHolder> adapter;

    List<ChatMsg> chatMsgs;
    List<WorldFeed> worldFeeds;
    /**
     * One list instance is reused: loadFavs clears it, refills it and hands the same object to the
     * adapter each time.
     */
    List<MessageFeedMixEntity> favItems = new ArrayList<MessageFeedMixEntity>();

    private void initTitle() {
        TextView tvHeaderTitle = (TextView) rootView.findViewById(R.id.tvReceiptHeader);
        tvHeaderTitle.setText(R.string.fav);
    }

    private void initRecycler() {
        adapter = new SingleViewTypeAdapter<MessageFeedMixEntity, MessageFavViewHolder>(getActivity(), R.layout.item_msg_fav, MessageFavViewHolder.class);
        // 4 is the number of grid columns.
        recyclerView.setLayoutManager(LayoutManagerFactory.createGridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new MessageFavItemClickListener(this));
    }

    private void loadFavs() {
        // Cleared first so that repeated resumes do not add the same items twice.
        favItems.clear();

        chatMsgs = GlobalDao.queryAllFavMsg();
        if (!CollectionUtils.isEmpty(chatMsgs)) {
            for (ChatMsg chatMsg : chatMsgs) {
                favItems.add(MessageFeedMixEntity.fromChatMsg(chatMsg));
            }
        }

        worldFeeds = GlobalDao.queryAllFavWorldFeed();
        if (!CollectionUtils.isEmpty(worldFeeds)) {
            for (WorldFeed worldFeed : worldFeeds) {
                favItems.add(MessageFeedMixEntity.fromWorldFeed(worldFeed));
            }
        }

        // Uses MessageFeedMixEntity's natural order, so chat and feed items end up interleaved in
        // one order rather than grouped by kind.
        Collections.sort(favItems);

        adapter.setItems(favItems);
    }

    @Click(R.id.ivBackArrow)
    void onCloseClick() {
        // Finishes the host activity instead of popping the fragment.
        getActivity().finish();
    }

    @AfterViews
    void initViews() {
        initTitle();
        initRecycler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up favourites added or removed while another screen was on top.
        loadFavs();
    }

}
