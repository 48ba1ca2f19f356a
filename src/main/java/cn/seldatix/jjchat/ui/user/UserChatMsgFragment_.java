/*
 * Concrete subclass of UserChatMsgFragment that carries out its annotations. onCreate copies the
 * key_user_id argument into userId before the superclass runs; onCreateView inflates
 * frag_user_chat_msg unless the superclass supplied a view, and findViewById searches only that
 * content view.
 */
package cn.seldatix.jjchat.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldatix.jjchat.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserChatMsgFragment_
    extends UserChatMsgFragment
    implements HasViews {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static UserChatMsgFragmentBuilder builder() {
        return new UserChatMsgFragmentBuilder();
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current while onCreate runs, so listener registrations
        // made during creation go to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container.
            contentView_ = inflater.inflate(R.layout.frag_user_chat_msg, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared so findViewById returns null once the view has been destroyed.
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies whatever listeners were registered on this instance's notifier.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void initArguments(Bundle savedInstanceState) {
        readArguments();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args!= null) {
            // Only a present key overwrites userId, so a missing argument leaves it null.
            if (args.containsKey("key_user_id")) {
                userId = args.getString("key_user_id");
            }
        }
    }

}
