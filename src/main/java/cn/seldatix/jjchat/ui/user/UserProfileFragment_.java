/*
 * Concrete subclass of UserProfileFragment that carries out its annotations. During onCreate it
 * registers itself on this instance's view notifier and copies the three arguments into fields.
 * After onViewCreated the notifier calls onViewChanged, which binds every @ViewById field, wires
 * the three buttons to the click methods and finally calls onViewsReady. findViewById searches
 * only the inflated content view.
 */
package cn.seldatix.jjchat.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.entity.MessageFeedMixEntity;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserProfileFragment_
    extends UserProfileFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this instance's notifier current means the registration in initFromBundle lands
        // on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager attaches the returned view.
            contentView_ = inflater.inflate(R.layout.frag_user_profile, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared so lookups return null after the view has been destroyed.
        contentView_ = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This triggers onViewChanged below, because the fragment registered itself on this
        // notifier during onCreate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static UserProfileFragmentBuilder builder() {
        return new UserProfileFragmentBuilder();
    }

    /**
     * A view missing from the layout leaves its field null, and each button is checked for null
     * before its listener is attached.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        networkView = ((TextView) hasViews.findViewById(R.id.networkView));
        languageView = ((TextView) hasViews.findViewById(R.id.languageView));
        timeView = ((TextView) hasViews.findViewById(R.id.timeView));
        avatarView = ((ImageView) hasViews.findViewById(R.id.avatarView));
        labelView = ((TextView) hasViews.findViewById(R.id.labelView));
        nicknameView = ((TextView) hasViews.findViewById(R.id.nicknameView));
        iconView = ((ImageView) hasViews.findViewById(R.id.iconView));
        statusIconView = ((ImageView) hasViews.findViewById(R.id.statusIconView));
        batteryView = ((TextView) hasViews.findViewById(R.id.batteryView));
        deviceView = ((TextView) hasViews.findViewById(R.id.deviceView));
        View view_weChatButton = hasViews.findViewById(R.id.weChatButton);
        if (view_weChatButton!= null) {
            view_weChatButton.setOnClickListener(new UserProfileFragment_.UserProfileWeChatClickListener());
        }
        View view_backButton = hasViews.findViewById(R.id.backButton);
        if (view_backButton!= null) {
            view_backButton.setOnClickListener(new UserProfileFragment_.UserProfileBackClickListener());
        }
        View view_chatButton = hasViews.findViewById(R.id.chatButton);
        if (view_chatButton!= null) {
            view_chatButton.setOnClickListener(new UserProfileFragment_.UserProfileChatClickListener());
        }
        // Called last so every field is bound before loadUserInfo writes to the views.
        onViewsReady();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("key_user_id")) {
                userId = args.getString("key_user_id");
            }
            if (args.containsKey("key_user_info")) {
                // Both objects are passed as Serializable extras and cast back; a missing key
                // leaves the field null.
                userInfo = ((FollowerDetailsResp.DataBean) args.getSerializable("key_user_info"));
            }
            if (args.containsKey("key_msg_details")) {
                msgDetails = ((MessageFeedMixEntity) args.getSerializable("key_msg_details"));
            }
        }
    }

    private void initFromBundle(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, which onCreate has just set to this
        // instance's.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    /**
     * The WeChat button runs the same handler as the back button.
     */
    class UserProfileWeChatClickListener
        implements View.OnClickListener
    {


        public void onClick(View view) {
            onBackClicked();
        }
    }


    class UserProfileBackClickListener
        implements View.OnClickListener
    {


        public void onClick(View view) {
            onBackClicked();
        }
    }


    class UserProfileChatClickListener
        implements View.OnClickListener
    {


        public void onClick(View view) {
            onChatClicked();
        }
    }

}
