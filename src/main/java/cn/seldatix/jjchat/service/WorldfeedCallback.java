/*
 * Handles each world-feed poll reply and always schedules the next poll. After any reply or
 * failure, the service's handler gets message 0x0101 five seconds later, and that message calls
 * fetchWorldfeed again. A successful reply with data moves the sync time forward, stores the feeds
 * and posts a new-message event.
 */
package cn.seldatix.jjchat.service;

import cn.seldatix.jjchat.command.SyncTimeStore;
import cn.seldatix.jjchat.db.WorldFeed;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.event.EventNewMessage;
import cn.seldatix.jjchat.net.response.WorldResp;
import cn.seldatix.jjchat.util.CollectionUtils;
import cn.seldatix.jjchat.util.DateUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class WorldfeedCallback implements Callback<WorldResp> {

  final WorldfeedMsgFetchService service;

  WorldfeedCallback(WorldfeedMsgFetchService service) {
    this.service = service;
  }

  @Override
  public void onFailure(Call<WorldResp> call, Throwable t) {
    service.handler.sendEmptyMessageDelayed(0x0101, 5000);//5s
  }

  @Override
  public void onResponse(Call<WorldResp> call, Response<WorldResp> response) {
    if (response.isSuccessful()) {
      List<WorldFeed> data = response.body().data;
      if (!CollectionUtils.isEmpty(data)) {
        // The next request asks for items from one second after the first item's time; for
        // example, a time of 1,000,000 ms becomes 1,001,000.
        long time = DateUtils.parseIsoTime(data.get(0).time);
        SyncTimeStore.setLoadNewestTime(time + 1000);
        GlobalDao.saveOrUpdateWorldFeed(response.body().data);
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventNewMessage(false));
      }
    }

    service.handler.sendEmptyMessageDelayed(0x0101, 5000);//5s
  }
}
