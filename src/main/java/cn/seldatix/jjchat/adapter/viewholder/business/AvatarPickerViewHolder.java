/*
 * Binds a locally stored photo entry into an avatar cell of a picker grid. initView looks up the
 * image view and copies its width parameter into its height, so the cell is square. bindData then
 * loads the entry's file path through the application's shared image loader.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.adapter.BaseAdapter;
import cn.seldatix.jjchat.adapter.viewholder.BaseViewHolder;
import com.litao.android.lib.entity.PhotoEntry;

public class AvatarPickerViewHolder extends BaseViewHolder<PhotoEntry> {

    ImageView avatarView;

    public AvatarPickerViewHolder(Context context, View itemView, BaseAdapter adapter) {
        super(context, itemView, adapter);
    }

    @Override
    public void initView() {
        avatarView = (ImageView) itemView.findViewById(R.id.avatar_view);

        // Only the height is changed; if the width is a MATCH_PARENT or WRAP_CONTENT constant,
        // that constant is copied as it is.
        ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
        layoutParams.height = layoutParams.width;
        avatarView.setLayoutParams(layoutParams);
    }

    @Override
    public void bindData(PhotoEntry item) {
        JJChatApplication.getInstance().getImageLoader().displayImage("file:///" + item.getPath(), avatarView);
    }

}
