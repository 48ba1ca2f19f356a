/*
 * Handles a pick in the report dialog that MessageDetailsActivity shows for an ActionEvent. It
 * closes that dialog and then sends a report for the event's target and content, using the picked
 * list position.
 */
package cn.seldatix.jjchat.ui.main.message;

import android.view.View;

import cn.seldatix.jjchat.command.CmdSender;
import cn.seldatix.jjchat.event.ActionEvent;

import com.afollestad.materialdialogs.MaterialDialog;

class DialogItemListener implements MaterialDialog.ListCallback {
    final MessageDetailsActivity activity;
    final ActionEvent event;

    DialogItemListener(MessageDetailsActivity activity, ActionEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
        // Closes the dialog through the activity's field, which holds the dialog opened by the
        // most recent ActionEvent.
        activity.dialog.dismiss();

        // list positions are zero-based, the report expects one-based values
        CmdSender.getInstance().report(event.targetId, event.contentId, position + 1);
    }
}
