/*
 * Runs the first world-feed poll off the main thread; later polls come through the service's
 * handler.
 */
package cn.seldatix.jjchat.service;

class WorldfeedFetchThread extends Thread {

  final WorldfeedMsgFetchService service;

  WorldfeedFetchThread(WorldfeedMsgFetchService service) {
    this.service = service;
  }

  @Override
  public void run() {
    service.fetchWorldfeed();
  }
}
