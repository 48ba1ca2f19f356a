/*
 * Shows one user in a follow list, keyed only by a user id string. bindData stores the id, then
 * uses cached details from AccountManager when present and otherwise requests them from the API
 * with a callback built from this holder and the id. bindUserDetails fills nickname, address and
 * avatar, putting fixed texts in place of an empty nickname or address. The follow button's
 * listener is created once in initView and receives this holder.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.adapter.BaseAdapter;
import cn.seldatix.jjchat.adapter.viewholder.BaseViewHolder;
import cn.seldatix.jjchat.imageconfig.ImageOptions;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;
import cn.seldatix.jjchat.util.ObjectUtils;

public class FollowUserViewHolder extends BaseViewHolder<String> {

    ImageView avatarView;
    ImageView followButton;
    TextView nicknameView;
    TextView addressView;

    String userId;

    public FollowUserViewHolder(Context context, View itemView, BaseAdapter adapter) {
        super(context, itemView, adapter);
    }

    /**
     * Used for cached details; each empty nickname or address is replaced by a fixed text, so a
     * recycled row never shows the previous user's value.
     */
    void bindUserDetails(FollowerDetailsResp.DataBean userDetail) {
        if (ObjectUtils.isEmpty(userDetail.nickname)) {
            nicknameView.setText("unnamed");
        } else {
            nicknameView.setText(userDetail.nickname);
        }

        if (ObjectUtils.isEmpty(userDetail.address)) {
            addressView.setText("未公开位置");
        } else {
            addressView.setText(userDetail.address);
        }

        JJChatApplication.getInstance().getImageLoader().displayImage(userDetail.avatar, avatarView, ImageOptions.getPhotoOptions());
    }

    @Override
    public void initView() {
        avatarView = (ImageView) itemView.findViewById(R.id.avatar_view);
        followButton = (ImageView) itemView.findViewById(R.id.follow_button);
        nicknameView = (TextView) itemView.findViewById(R.id.nickname_view);
        addressView = (TextView) itemView.findViewById(R.id.address_view);

        followButton.setOnClickListener(new FollowUserClickListener(this));
    }

    @Override
    public void bindData(String item) {
        // Records the id of the user currently bound, since the same holder is reused for other
        // positions.
        userId = item;

        // The cache result decides whether the row is filled now or after a network request.
        FollowerDetailsResp.DataBean userDetails = AccountManager.getUserDetails(item);

        if (!ObjectUtils.isEmpty(userDetails)) {
            this.bindUserDetails(userDetails);
        } else {
            // On a cache miss this method does not touch the views, so they keep what a previous
            // bind left; the callback receives this holder and the requested id.
            APIBusiness.getInstance().getFollowerDetailInfo(item, new FollowUserDetailsCallback(this, item));
        }
    }

}
