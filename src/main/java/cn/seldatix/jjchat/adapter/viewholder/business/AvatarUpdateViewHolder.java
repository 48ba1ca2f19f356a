/*
 * Shows one slot of a three-column avatar grid, where a slot holds either a chosen local photo or
 * an empty placeholder. The constructor computes a fixed square cell size once. initView applies
 * that size to the item view and looks up the image and placeholder views. bindData switches
 * between the empty look and a loaded photo depending on whether the entry has a path.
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
import cn.seldatix.jjchat.imageconfig.ImageOptions;
import cn.seldatix.jjchat.util.DensityUtils;
import com.litao.android.lib.entity.PhotoEntry;

public class AvatarUpdateViewHolder extends BaseViewHolder<PhotoEntry> {

    ImageView imageView;
    ImageView placeholderView;

    int itemSize = 0;

    public AvatarUpdateViewHolder(Context context, View itemView, BaseAdapter adapter) {
        super(context, itemView, adapter);

        // The cell side is a third of 340dp in pixels plus one, truncated to int; if dpToPx gives
        // 680 (density 2), then 680 / 3 + 1 = 227.67, which becomes 227 px.
        itemSize = (int) (DensityUtils.dpToPx(context, 340.0F) / 3 + 1.0F);
    }

    @Override
    public void initView() {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();

        // An item view that has no layout params yet gets new ones; existing params are resized in
        // place, which keeps their subclass type.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(itemSize, itemSize);
        } else {
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
        }

        itemView.setLayoutParams(layoutParams);

        imageView = (ImageView) itemView.findViewById(R.id.image_view);
        placeholderView = (ImageView) itemView.findViewById(R.id.placeholder_view);
    }

    @Override
    public void bindData(PhotoEntry item) {

        // A null path marks an empty slot: the image is cleared, the separator background and
        // placeholder are shown, and no photo from a previous bind remains.
        if (item.getPath() == null) {
            imageView.setBackgroundColor(context.getResources().getColor(R.color.separator));
            imageView.setImageResource(0);
            placeholderView.setVisibility(View.VISIBLE);
        } else {
            // A real photo hides the placeholder, sets a light background and loads the local file
            // with the avatar display options.
            placeholderView.setVisibility(View.GONE);
            imageView.setBackgroundColor(context.getResources().getColor(R.color.white_d8));
            JJChatApplication.getInstance().getImageLoader().displayImage("file:///" + item.getPath(), imageView, ImageOptions.getAvatarOptions());
        }
    }

}
