package cn.seldatix.jjchat.ui.user;

import android.view.KeyEvent;
import android.widget.TextView;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.command.CmdSender;
import cn.seldatix.jjchat.util.ObjectUtils;

/**
 * Handles the done action: a non-empty entry is sent as a friend note and shown as the nickname.
 */
class ChatInputEditorListener
    implements android.widget.TextView.OnEditorActionListener
{

    final AvatarCameraDialog cameraDialog;

    ChatInputEditorListener(AvatarCameraDialog cameraDialog) {
        this.cameraDialog = cameraDialog;
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled;
        // 6 is EditorInfo.IME_ACTION_DONE, set in bindViews; the event is consumed even when the
        // text is empty.
        if (actionId == 6) {
            String s = cameraDialog.inputEdit.getText().toString();
            if (!ObjectUtils.isEmpty(s)) {
                cameraDialog.switchPanel(R.id.panel_info);
                // Cached details are dropped so the next load refetches.
                AccountManager.deleteUserDetails(cameraDialog.userId);
                CmdSender.getInstance().setFriendNote(cameraDialog.userId, s);
                cameraDialog.nicknameView.setText(s);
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
