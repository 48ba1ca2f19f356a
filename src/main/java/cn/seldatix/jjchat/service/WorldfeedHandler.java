/*
 * Turns the delayed message 0x0101 into a world-feed poll on the looper of the thread that built
 * the service; any other message code is ignored.
 */
package cn.seldatix.jjchat.service;

import android.os.Handler;
import android.os.Message;

class WorldfeedHandler extends Handler {

  final WorldfeedMsgFetchService service;

  WorldfeedHandler(WorldfeedMsgFetchService service) {
    this.service = service;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0x0101:
        service.fetchWorldfeed();
        break;
    }

    super.handleMessage(msg);
  }
}
