/*
 * Extends MessageFragment to give it a root view and to bind its views once the view exists.
 * onCreate registers this fragment with its own notifier, onCreateView keeps the root view, and
 * onViewCreated fires onViewChanged, which binds the header, empty view and list, fixes the logo
 * click listener and runs setupViews. findViewById looks only inside the stored root view.
 */
package cn.seldatix.jjchat.ui.main;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.ui.recyleview.RecyclerViewHeader;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageFragment_
    extends MessageFragment
    implements HasViews, OnViewChangedListener
{

    @SuppressWarnings("unused")
    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MessageFragment_() {
    }

    @SuppressWarnings("unused")
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static MessageFragmentBuilder builder() {
        return new MessageFragmentBuilder();
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ goes to it, then restores
        // the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the message layout without attaching it when the base class gives no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_message, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base call so lookups return null from here on.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The three view fields are set before setupViews, which uses them all.
        header = ((RecyclerViewHeader) hasViews.findViewById(R.id.header));
        emptyView = hasViews.findViewById(R.id.layout_empty);
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.list_message));
        View view_img_logo = hasViews.findViewById(R.id.img_logo);
        // The logo listener is added only if the layout has that view.
        if (view_img_logo!= null) {
            view_img_logo.setOnClickListener(new MessageClickListener(this));
        }
        setupViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after rootView is set, so the ids resolve.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
