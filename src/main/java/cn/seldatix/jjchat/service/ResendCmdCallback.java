/*
 * Handles the reply to one resent cached command and moves the sequential pass in
 * ReSendMsgInCacheService on to the next command. Success deletes the command from the cache. A
 * failure or an unsuccessful response clears its sending mark and appends it to the end of the
 * shared pending list, so the pass ends only when every command has been accepted.
 */
package cn.seldatix.jjchat.service;

import cn.seldatix.jjchat.command2.Command;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.net.response.SimpleResp;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ResendCmdCallback implements Callback<SimpleResp> {

  final ReSendMsgInCacheService service;
  final long cmdId;
  final List pendingList;
  final Command cmd;

  ResendCmdCallback(ReSendMsgInCacheService service, long cmdId, List pendingList, Command cmd) {
    this.service = service;
    this.cmdId = cmdId;
    this.pendingList = pendingList;
    this.cmd = cmd;
  }

  @Override
  public void onFailure(Call<SimpleResp> call, Throwable t) {
    pendingList.add(cmd);
    GlobalDao.markCmdSendStatus(cmdId, false);
    service.resendCommands(pendingList);
  }

  @Override
  public void onResponse(Call<SimpleResp> call, Response<SimpleResp> response) {
    // Retrofit counts only HTTP status codes 200 to 299 as successful.
    if (response.isSuccessful()) {
      GlobalDao.delCacheCmd(cmdId);
    } else {
      GlobalDao.markCmdSendStatus(cmdId, false);
      pendingList.add(cmd);
    }
    service.resendCommands(pendingList);
  }
}
