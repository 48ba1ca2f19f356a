/*
 * Runs commands on the shared PomeloAgent according to the start intent's action: one action
 * initialises the connection and another authorises it. Binding is not supported, and any other
 * action or a null intent gets only the base start handling.
 */
package cn.seldatix.jjchat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.seldatix.jjchat.pomelo.PomeloAgent;
import cn.seldatix.jjchat.util.ObjectUtils;

import org.androidannotations.annotations.EService;

@EService
public class ChatMsgFetchService extends Service {

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    int iRet = 0;
    // Android passes a null intent when it restarts the service after its process was killed; such
    // a start only reaches the base handling.
    if (ObjectUtils.isNull(intent)) {
      iRet =  super.onStartCommand(intent, flags, startId);
    } else {
      String action = intent.getAction();

      if ("action_init".equals(action)) {
        // The host comes from the jjchat.host system property, with a fixed address as the
        // fallback; the port is always 13014.
        PomeloAgent.getInstance().init(System.getProperty("jjchat.host", "203.0.113.10"), 13014);
      } else if ("action_author".equals(action)) {
        com.orhanobut.logger.Logger.i("start author pomelo");
        try {
          PomeloAgent.getInstance().author();
        } catch (Exception ex) {
          PomeloAgent.getInstance().release();
          PomeloAgent.getInstance().author();
        }
      }
      iRet = super.onStartCommand(intent, flags, startId);
    }
    return iRet;
  }
}
