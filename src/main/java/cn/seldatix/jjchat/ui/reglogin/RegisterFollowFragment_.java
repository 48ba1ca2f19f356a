/*
 * Subclass of RegisterFollowFragment that binds nextButton and recyclerView by id, wires the next
 * click and starts the fragment's work. The notifier installed during onCreate receives this
 * fragment's registration, and onViewCreated fires it. As a result onViewChanged runs once per
 * created view and ends by calling afterViews.
 */
package cn.seldatix.jjchat.ui.reglogin;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldatix.jjchat.JJChatApplication_;
import cn.seldatix.jjchat.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterFollowFragment_
        extends RegisterFollowFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public View findViewById(int id) {
        // No view exists before onCreateView or after onDestroyView, so lookups then return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Scopes registrations made in init_ to this fragment's notifier and restores the previous
        // one once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the superclass supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_register_follow, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static RegisterFollowFragmentBuilder builder() {
        return new RegisterFollowFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nextButton = (TextView) hasViews.findViewById(R.id.next);
        recyclerView = (RecyclerView) hasViews.findViewById(R.id.recycler_view);
        // A missing next view stays unwired; afterViews still runs.
        if (nextButton != null) {
            nextButton.setOnClickListener(new ContinueClickListener(this));
        }
        // Called on every view creation, which is why afterViews checks the event-bus registration
        // first.
        afterViews();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = JJChatApplication_.getInstance();
    }

}
