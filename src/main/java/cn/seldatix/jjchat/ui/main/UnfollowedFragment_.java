/*
 * Extends UnfollowedFragment to give it a root view and id lookups inside it. onCreateView keeps
 * the base view or inflates the unfollowed layout, and onDestroyView clears it. init_ registers
 * nothing and this class has no onViewChanged, so the notifier it swaps in during onCreate and
 * fires in onViewCreated gets no listener from this class.
 */
package cn.seldatix.jjchat.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldatix.jjchat.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UnfollowedFragment_
    extends UnfollowedFragment
    implements HasViews
{

    @SuppressWarnings("unused")
    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public UnfollowedFragment_() {
    }

    @SuppressWarnings("unused")
    private void init_(Bundle savedInstanceState) {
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
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflates without attaching when the base class returns no view.
            rootView = inflater.inflate(R.layout.fragment_main_unfollowed, container, false);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
