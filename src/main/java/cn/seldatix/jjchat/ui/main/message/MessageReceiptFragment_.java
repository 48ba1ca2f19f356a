/*
 * AndroidAnnotations subclass of MessageReceiptFragment that binds its views and its two click
 * handlers. The content view is inflated from fragment_receipt when the parent provides none.
 * After onViewCreated, the notifier calls onViewChanged, which looks up recyclerView and rootView,
 * attaches listeners to the back arrow and the clear label when they are present, and then calls
 * initViews. findViewById searches only this content view and returns null once the view is
 * destroyed.
 */
package cn.seldatix.jjchat.ui.main.message;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldatix.jjchat.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageReceiptFragment_
        extends MessageReceiptFragment
        implements HasViews, OnViewChangedListener {

    private View contentView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    private void initFragment(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Entry point for creating this fragment.
     */
    public static MessageReceiptFragmentBuilder builder() {
        return new MessageReceiptFragmentBuilder();
    }

    @Override
    public View findViewById(int id) {
        return (contentView == null) ? null : contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if it returns one.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_receipt, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference makes any later lookup return null instead of touching a
        // destroyed view.
        contentView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.rvReceipt));
        rootView = hasViews.findViewById(R.id.containerMsgReceipt);
        View backView = hasViews.findViewById(R.id.ivBackArrow);
        if (backView != null) {
            backView.setOnClickListener(new MessageReceiptBackClickListener(this));
        }
        View clearView = hasViews.findViewById(R.id.tvClearReceipt);
        // A listener is attached only when the layout contains the clear label.
        if (clearView != null) {
            clearView.setOnClickListener(new MessageReceiptClearClickListener(this));
        }
        // Runs after all lookups, because initHeader and initRecycler use rootView and
        // recyclerView.
        initViews();
    }

}
