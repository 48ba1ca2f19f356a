/*
 * Shows a user's profile card: nickname, avatar and language, plus, when message details were
 * passed, that message's device, time, network and battery and a reverse-geocoded address. User
 * details come from the key_user_info argument, then the account cache, then a network request
 * whose callback receives this fragment. The chat and back buttons post events on the default
 * EventBus instead of navigating directly.
 */
package cn.seldatix.jjchat.ui.user;

import android.widget.ImageView;
import android.widget.TextView;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.entity.MessageFeedMixEntity;
import cn.seldatix.jjchat.event.ActionEvent;
import cn.seldatix.jjchat.event.EventMsgDetailsFragTrans;
import cn.seldatix.jjchat.imageconfig.ImageOptions;
import cn.seldatix.jjchat.location.LocationManager;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;
import cn.seldatix.jjchat.ui.AnimationEnabledFragment;
import cn.seldatix.jjchat.util.DateUtils;
import cn.seldatix.jjchat.util.NetworkStatusUtils;
import cn.seldatix.jjchat.util.ObjectUtils;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.frag_user_profile)
public class UserProfileFragment extends AnimationEnabledFragment {

    @FragmentArg("key_user_id")
    String userId;

    @FragmentArg("key_user_info")
    FollowerDetailsResp.DataBean userInfo;

    @FragmentArg("key_msg_details")
    MessageFeedMixEntity msgDetails;

    @ViewById(R.id.avatarView)
    ImageView avatarView;

    @ViewById(R.id.labelView)
    TextView labelView;

    @ViewById(R.id.nicknameView)
    TextView nicknameView;

    @ViewById(R.id.iconView)
    ImageView iconView;

    @ViewById(R.id.statusIconView)
    ImageView statusIconView;

    @ViewById(R.id.batteryView)
    TextView batteryView;

    @ViewById(R.id.networkView)
    TextView networkView;

    @ViewById(R.id.deviceView)
    TextView deviceView;

    @ViewById(R.id.languageView)
    TextView languageView;

    @ViewById(R.id.timeView)
    TextView timeView;

    /**
     * Runs once the view fields are bound, so loadUserInfo can write to them.
     */
    @AfterViews
    void onViewsReady () {
        loadUserInfo();
    }

    private void loadUserInfo () {
        // An argument takes precedence; only when it is absent or empty is the account cache
        // consulted by userId.
        if (ObjectUtils.isEmpty(userInfo)) {
            userInfo = AccountManager.getUserDetails(userId);
        }

        if (ObjectUtils.isEmpty(userInfo)) {
            // With nothing cached, the details are requested from the server;
            // ProfileDetailsCallback holds this fragment for the response, and nothing is bound
            // before it arrives.
            APIBusiness.getInstance().getFollowerDetailInfo(userId, new ProfileDetailsCallback(this));
        } else {
            bindUserInfo();
        }
    }

    /**
     * Needs a non-null userInfo; nickname and language fall back to placeholders, and message
     * fields are blanked when msgDetails is empty.
     */
    void bindUserInfo() {
        if (ObjectUtils.isEmpty(userInfo.nickname)) {
            nicknameView.setText("unnamed");
        } else {
            nicknameView.setText(userInfo.nickname);
        }

        if (!ObjectUtils.isEmpty(msgDetails)) {
            deviceView.setText(msgDetails.dpt);
            // timeLong is taken as epoch milliseconds and formatted with
            // DateUtils.minuteDateFormat.
            timeView.setText(DateUtils.minuteDateFormat.format(new Date(msgDetails.timeLong)));
            networkView.setText(NetworkStatusUtils.getStatusText(getActivity(), msgDetails.networkstatus));

            // A battery value that fails to parse leaves power at 0, which shows as 0.0%.
            float power = 0;
            try {
                power = Float.parseFloat(msgDetails.battery);
            } catch (Exception e) {
            }

            // Values up to 1 are fractions, so 0.5 shows 50.0%; anything above 1 shows the
            // charging text.
            if (power <= 1) {
                batteryView.setText(power*100 + "%");
            } else {
                batteryView.setText(getString(R.string.charging));
            }
        } else {
            deviceView.setText("unkown");
            timeView.setText("");
            networkView.setText("");
            batteryView.setText("");
        }

        // 设置语言
        String lang = userInfo.language;
        // Codes are matched exactly and case-sensitively; null or any other code shows
        // R.string.non.
        if ("zhHans".equals(lang)) {
            lang = getString(R.string.zh);
        } else if ("zhHant".equals(lang)) {
            lang = getString(R.string.tw);
        } else if ("en".equals(lang)) {
            lang = getString(R.string.en);
        } else if ("ja".equals(lang)) {
            lang = getString(R.string.ja);
        } else if ("ko".equals(lang)) {
            lang = getString(R.string.ko);
        } else if ("fr".equals(lang)) {
            lang = getString(R.string.fr);
        } else {
            lang = getString(R.string.non);
        }
        languageView.setText(lang);

        // 设置个性签名
        labelView.setText(getString(R.string.sign));

        // 解析地址
        if (!ObjectUtils.isEmpty(msgDetails) && !ObjectUtils.isEmpty(msgDetails.lbsStr)) {
            // Only a value with exactly two comma-separated numbers is resolved; a non-numeric
            // part (e.g. "null" for a missing coordinate) leaves the address unresolved.
            String [] lngLat = msgDetails.lbsStr.split(",");
            if (lngLat != null && lngLat.length == 2) {
                try {
                    // The two parts are passed in split order, and the resolved address arrives in
                    // AddressResolveCallback, which holds this fragment.
                    LocationManager.reverseGeocode(getActivity(),Double.parseDouble(lngLat[0]),Double.parseDouble(lngLat[1]),new AddressResolveCallback(this));
                } catch (NumberFormatException e) {
                    // not a location
                }
            }
        }
        // The avatar URL is displayed through the application's shared image loader with the photo
        // options.
        JJChatApplication.getInstance().getImageLoader().displayImage(userInfo.avatar, avatarView, ImageOptions.getPhotoOptions());
    }

    @Click(R.id.chatButton)
    void onChatClicked () {
        // Posts an ActionEvent for this user with null as the second argument; a subscriber
        // decides what opening the chat does.
        EventBus.getDefault().post(new ActionEvent(userId, null));
    }

    /**
     * Both buttons post the same transition event with false.
     */
    @Click({R.id.backButton, R.id.weChatButton})
    void onBackClicked () {
        EventBus.getDefault().post(new EventMsgDetailsFragTrans(false));
    }
}
