/*
 * Turns a tap on an avatar row into a pick: that avatar's path goes to the picker's callback, if
 * one is set, and the picker dialog closes.
 */
package cn.seldatix.jjchat.ui.reglogin;

import android.view.View;

import cn.seldatix.jjchat.adapter.viewholder.ItemClickListener;
import cn.seldatix.jjchat.util.ObjectUtils;

class ListItemClickListener implements ItemClickListener {

    final AvatarPicker owner;

    ListItemClickListener(AvatarPicker owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int pos) {
        // Out-of-range positions are ignored and leave the dialog open.
        if (pos < 0 || pos >= owner.avatars.size()) {
            return;

        } else {
            String path = owner.avatars.get(pos).getPath();
            if (!ObjectUtils.isNull(owner.callback)) {
                owner.callback.onPicked(path);
            }

            owner.dialog.dismiss();
        }
    }
}
