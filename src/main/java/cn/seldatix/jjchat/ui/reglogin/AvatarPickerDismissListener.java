/*
 * Closes the picker's dialog on click, so AvatarPicker.show must already have built the dialog.
 */
package cn.seldatix.jjchat.ui.reglogin;

import android.view.View;

class AvatarPickerDismissListener implements View.OnClickListener {

    final AvatarPicker picker;

    AvatarPickerDismissListener(AvatarPicker picker) {
        this.picker = picker;
    }


    @Override
    public void onClick(View view) {
        picker.dialog.dismiss();
    }
}
