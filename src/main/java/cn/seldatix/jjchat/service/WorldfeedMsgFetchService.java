/*
 * Polls the world feed while the service lives. The first start launches one thread for an initial
 * fetch, and each reply or failure schedules the next fetch through the handler five seconds
 * later. A call that comes within five seconds of the last request is dropped, and every fifteenth
 * request also re-authorises the Pomelo connection. onDestroy ends the cycle.
 */
package cn.seldatix.jjchat.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.command.SyncTimeStore;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.pomelo.PomeloAgent;
import cn.seldatix.jjchat.util.NetworkUtils;
import cn.seldatix.jjchat.util.ObjectUtils;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EService;

@EService
public class WorldfeedMsgFetchService extends Service {

  WorldfeedFetchThread fetchThread;
  @App
  JJChatApplication app;
  private long lastFetchTime = 0;
  private int fetchCount = 0;
  private boolean destroyed = false;
  Handler handler = new WorldfeedHandler(this);

  void fetchWorldfeed() {
    // A poll that was under way when the service was destroyed ends here.
    if (destroyed) {
      return;
    }
    // With no network, nothing is sent and the check runs again in five seconds.
    if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
      handler.sendEmptyMessageDelayed(0x0101, 5000);//5s
      return;
    }

    long now = System.currentTimeMillis();
    // A call less than 5000 ms after the last request returns without scheduling anything; the
    // pending reply to that request keeps the cycle going.
    if (now - lastFetchTime < 5000) {
      return;
    }

    lastFetchTime = now;
    long syncTime = SyncTimeStore.getLoadNewestTime();
    APIBusiness.getInstance().getBroadcast(String.valueOf(syncTime), 1, new WorldfeedCallback(this));
    fetchCount++;
    com.orhanobut.logger.Logger.d("fetch worldfeed in service:%d", fetchCount);
    // Only sent requests are counted, so authorisation runs on requests 15, 30, 45 and so on.
    if (fetchCount % 15 == 0) {
      PomeloAgent.getInstance().author();
    }
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    // Only the first start on this instance creates and starts the thread.
    if (ObjectUtils.isNull(fetchThread)) {
      fetchThread = new WorldfeedFetchThread(this);
      fetchThread.setDaemon(false);
      fetchThread.start();
    }

    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    destroyed = true;
    // Drops any queued poll; a reply that arrives later may queue another, and the destroyed check
    // then ends it.
    handler.removeMessages(0x0101);
  }
}
