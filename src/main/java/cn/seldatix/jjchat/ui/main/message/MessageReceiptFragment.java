/*
 * Lists the receipts that GlobalDao.queryAllReceiptUnDel returns, one per row, and loads them once
 * when the views are ready. The shared header is given a title, a clear icon and a visible clear
 * label. Tapping clear shows a toast, asks GlobalDao to mark the receipts deleted and closes the
 * host activity. Back only closes it.
 */
package cn.seldatix.jjchat.ui.main.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.adapter.SingleViewTypeAdapter;
import cn.seldatix.jjchat.adapter.viewholder.business.ReceiptViewHolder;
import cn.seldatix.jjchat.db.ChatMsg;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.ui.BaseFragment;
import cn.seldatix.jjchat.ui.recyleview.LayoutManagerFactory;
import cn.seldatix.jjchat.util.ToastUtils;
import cn.seldatix.jjchat.util.ViewUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 消息回执列表
 */
@EFragment(R.layout.fragment_receipt)
public class MessageReceiptFragment extends BaseFragment {

    @ViewById(R.id.containerMsgReceipt)
    View rootView;
    @ViewById(R.id.rvReceipt)
    RecyclerView recyclerView;

    SingleViewTypeAdapter<ChatMsg, ReceiptViewHolder> adapter;

    List<ChatMsg> receipts;

    /**
     * rootView must already be bound, because every header lookup goes through it.
     */
    private void initHeader() {
        TextView tvHeaderTitle = (TextView) rootView.findViewById(R.id.tvReceiptHeader);
        tvHeaderTitle.setText(R.string.receipt);

        ImageView ivClear = (ImageView) rootView.findViewById(R.id.ivClearReceipt);
        ivClear.setImageResource(R.drawable.receipt_clear);
        rootView.findViewById(R.id.tvClearReceipt).setVisibility(View.VISIBLE);

        ViewUtils.setupIcon(ivClear);
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(LayoutManagerFactory.create(getActivity()));
        adapter = new SingleViewTypeAdapter<ChatMsg, ReceiptViewHolder>(getActivity(), R.layout.item_receipt, ReceiptViewHolder.class);
        recyclerView.setAdapter(adapter);
    }

    private void loadReceipts() {
        // Loaded only from initViews, so the list is not refreshed while the screen stays open.
        receipts = GlobalDao.queryAllReceiptUnDel();
        adapter.setItems(receipts);
    }

    @Click(R.id.tvClearReceipt)
    void onClearClick() {
        ToastUtils.showToast(getActivity(), "清除回执");
        GlobalDao.markReceiptDel();
        // The screen closes instead of reloading, so the list on screen is never redrawn after the
        // clear.
        getActivity().finish();
    }

    @Click(R.id.ivBackArrow)
    void onBackClick() {
        getActivity().finish();
    }

    @AfterViews
    void initViews() {
        initHeader();
        initRecycler();
        loadReceipts();
    }
}
