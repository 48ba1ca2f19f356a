/*
 * Adds the intent-builder factory and sets the application field before the base onCreate runs, so
 * code from onCreate onward sees it set.
 */
package cn.seldatix.jjchat.service;

import android.content.Context;

import cn.seldatix.jjchat.JJChatApplication_;

public final class WorldfeedMsgFetchService_ extends WorldfeedMsgFetchService {
    
    public static WorldfeedIntentBuilder intentBuilder(Context context) {
        return new WorldfeedIntentBuilder(context);
   }

    private void injectApp() {
        this.app = JJChatApplication_.getInstance();
    }
    
    @Override
    public void onCreate() {
        injectApp();
        super.onCreate();
    }
}
