package cn.seldatix.jjchat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.command2.Command;
import cn.seldatix.jjchat.command.CmdSender;
import cn.seldatix.jjchat.command.MessageSender;
import cn.seldatix.jjchat.db.SendInfoEntity;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.util.CollectionUtils;

import java.util.List;

import org.androidannotations.annotations.EService;

@EService
public class ReSendMsgInCacheService extends Service {

  boolean sending = false;
  // Static: a pass outlives the instance that started it once the message pass stops the service.
  static boolean cmdSending = false;

  /**
   * Stops the service when there is no network state or the status is 0, or when nothing is
   * cached; the sending flag keeps a second start from running a parallel pass.
   */
  private void resendCachedMessages() {
    if (JJChatApplication.getInstance().networkStatus == null
        || JJChatApplication.getInstance().networkStatus.networkStatus == 0) {
      stopSelf();
      return;
    }

    if (sending) {
      return;
    }

    List<SendInfoEntity> pendingList = GlobalDao.queryAllSendInfoEntities();
    // A message that this run marked as being sent is left to that send; a mark that an earlier
    // run left (its process ended mid-send) is not.
    for (int i = pendingList.size() - 1; i >= 0; i--) {
      if (Boolean.TRUE.equals(pendingList.get(i).sendStatus)
          && pendingList.get(i).sendTime >= JJChatApplication.getInstance().startTime) {
        pendingList.remove(i);
      }
    }
    if (CollectionUtils.isEmpty(pendingList)) {
      stopSelf();
      return;
    }

    sending = true;
    resendMessages(pendingList);
  }

  /**
   * Sends one entity at a time; each callback calls back in, so the list drains sequentially.
   * Failed entities go to the tail, so the loop ends only once every entity is sent.
   */
  void resendMessages(List<SendInfoEntity> pendingList) {
    if (CollectionUtils.isEmpty(pendingList)) {
      sending = false;
      stopSelf();
      return;
    }

    SendInfoEntity entity = pendingList.remove(0);
    // Marked as sending before dispatch; the callback clears the mark on failure or deletes the
    // row on success.
    GlobalDao.markMsgSendStauts(entity.cid, true);
    MessageSender.sendEntity(entity, new ResendMsgCallback(this, entity, pendingList));
  }

  private void resendCachedCommands() {
    if (cmdSending) {
      return;
    }
    List<Command> pendingList = GlobalDao.loadAllCachedCmd();
    if (!CollectionUtils.isEmpty(pendingList)) {
      cmdSending = true;
      resendCommands(pendingList);
    }
  }

  /**
   * Sequential like resendMessages; the cmdSending flag keeps a second start from running an
   * overlapping pass until this one has drained. It never stops the service.
   */
  final void resendCommands(List<Command> pendingList) {
    if (!CollectionUtils.isEmpty(pendingList)) {
      Command cmd = pendingList.remove(0);
      long cmdId = cmd.getCmdId();
      GlobalDao.markCmdSendStatus(cmdId, true);
      CmdSender.getInstance().dispatchCmd(cmd, new ResendCmdCallback(this, cmdId, pendingList, cmd));
    } else {
      cmdSending = false;
    }
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    resendCachedMessages();
    resendCachedCommands();
    return super.onStartCommand(intent, flags, startId);
  }
}
