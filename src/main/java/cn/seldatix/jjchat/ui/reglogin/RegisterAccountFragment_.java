/*
 * Subclass of RegisterAccountFragment that binds its views by id and wires their click listeners.
 * onCreate installs this fragment's notifier while init_ registers the fragment and sets the
 * application reference. onCreateView falls back to inflating fragment_register_account.
 * onViewCreated then fires the notifier, which calls onViewChanged to look up the fields, attach
 * listeners and run initViews.
 */
package cn.seldatix.jjchat.ui.reglogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldatix.jjchat.JJChatApplication_;
import cn.seldatix.jjchat.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterAccountFragment_
        extends RegisterAccountFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Collects the listeners registered during onCreate and calls them once the view exists.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so lookups return null
        // instead of failing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap covers only init_ and super.onCreate, so registrations made there land on this
        // fragment's notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass wins; the layout is inflated only when that view is
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_register_account, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference makes later findViewById calls return null.
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static RegisterAccountFragmentBuilder builder() {
        return new RegisterAccountFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        usernameInput = (EditText) hasViews.findViewById(R.id.input_account);
        avatarView = (ImageView) hasViews.findViewById(R.id.avatar);
        tipView = (TextView) hasViews.findViewById(R.id.status_view);
        submitButton = (TextView) hasViews.findViewById(R.id.submit_button);
        passwordInput = (EditText) hasViews.findViewById(R.id.input_password);
        View view_back_button = hasViews.findViewById(R.id.back_button);
        // Listeners go only on views present in the layout; a missing id leaves that field null.
        if (view_back_button != null) {
            view_back_button.setOnClickListener(new RegisterAccountBackClickListener(this));
        }
        if (avatarView != null) {
            avatarView.setOnClickListener(new RegisterAccountAvatarClickListener(this));
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(new RegisterAccountSubmitClickListener(this));
        }
        // initViews runs last, after every field and listener is set.
        initViews();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = JJChatApplication_.getInstance();
    }

}
