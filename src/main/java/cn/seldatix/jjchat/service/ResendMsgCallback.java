/*
 * Handles the reply to one resent cached message and moves the service's sequential pass on to the
 * next message. A delivered message has its cached send record deleted. A failed or unsuccessful
 * one has its sending mark cleared and is appended to the end of the pending list, so the others
 * are tried before it comes round again.
 */
package cn.seldatix.jjchat.service;

import cn.seldatix.jjchat.db.SendInfoEntity;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.net.response.SimpleResp;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ResendMsgCallback implements Callback<SimpleResp> {

  final ReSendMsgInCacheService service;
  final SendInfoEntity entity;
  final List pendingList;

  ResendMsgCallback(ReSendMsgInCacheService service, SendInfoEntity entity, List pendingList) {
    this.service = service;
    this.entity = entity;
    this.pendingList = pendingList;
  }

  @Override
  public void onFailure(Call<SimpleResp> call, Throwable t) {
    pendingList.add(entity);
    GlobalDao.markMsgSendStauts(entity.cid, false);
    service.resendMessages(pendingList);
  }

  @Override
  public void onResponse(Call<SimpleResp> call, Response<SimpleResp> response) {
    // Retrofit treats any status outside 200 to 299 as unsuccessful, so the message goes back into
    // the queue.
    if (!response.isSuccessful()) {
      GlobalDao.markMsgSendStauts(entity.cid, false);
      pendingList.add(entity);
    } else {
      GlobalDao.deleteSendInfoWhenSent(entity.cid);
    }
    // When the list is empty, resendMessages clears the sending flag and stops the service.
    service.resendMessages(pendingList);
  }
}
