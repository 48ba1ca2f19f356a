/*
 * Extends UserWorldFeedFragment. During onCreate it copies key_user_id from the arguments into
 * userId, it inflates frag_user_world_feed when the parent returns no view, and it notifies
 * view-changed listeners once the view exists. Its own notifier is made current only while init_
 * and super.onCreate run; the previous one is then restored.
 */
package cn.seldatix.jjchat.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldatix.jjchat.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserWorldFeedFragment_
    extends UserWorldFeedFragment
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static UserWorldFeedFragmentBuilder builder() {
        return new UserWorldFeedFragmentBuilder();
    }

    private void init_(Bundle savedInstanceState) {
        injectExtras_();
    }

    /**
     * Missing arguments, or a bundle without the key, leave userId as it was.
     */
    private void injectExtras_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("key_user_id")) {
                userId = args.getString("key_user_id");
            }
        }
    }

    @Override
    public View findViewById(int id) {
        // Looks up views only inside this fragment's own view, returning null before onCreateView
        // and after onDestroyView.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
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
        // The parent's view takes priority. The fallback is inflated without attaching, leaving
        // the fragment manager to add it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.frag_user_world_feed, container, false);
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
        // Fires after the parent's onViewCreated, with this fragment as the source that listeners
        // search through findViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
