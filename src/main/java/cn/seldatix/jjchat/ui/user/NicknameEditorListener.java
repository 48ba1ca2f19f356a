/*
 * Handles the Done action of the nickname input. A non-empty entry returns to the info panel, is
 * sent as the friend note for the dialog's userId, and is shown at once.
 */
package cn.seldatix.jjchat.ui.user;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.command.CmdSender;
import cn.seldatix.jjchat.util.ObjectUtils;

class NicknameEditorListener
    implements android.widget.TextView.OnEditorActionListener
{

    final AvatarCameraDialog cameraDialog;

    NicknameEditorListener(AvatarCameraDialog cameraDialog) {
        this.cameraDialog = cameraDialog;
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled;
        // IME_ACTION_DONE is the action set in bindViews; the event is consumed even when the
        // text is empty.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String nickname = cameraDialog.inputEdit.getText().toString();
            // With empty text, the input panel stays open and nothing is sent, but the action
            // still counts as handled.
            if (!ObjectUtils.isEmpty(nickname)) {
                cameraDialog.switchPanel(R.id.panel_info);
                // Deleting the cache makes the next loadUserInfo fetch from the server. The
                // nickname view is set locally so it changes before any reply, and the input is
                // emptied for the next edit.
                AccountManager.deleteUserDetails(cameraDialog.userId);
                CmdSender.getInstance().setFriendNote(cameraDialog.userId, nickname);
                cameraDialog.nicknameView.setText(nickname);
                cameraDialog.inputEdit.setText("");
                cameraDialog.nicknameEdited = true;
            }
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

}
