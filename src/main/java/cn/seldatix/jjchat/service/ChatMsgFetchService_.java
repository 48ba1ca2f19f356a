/*
 * Adds a static factory that returns the intent builder for starting this service.
 */
package cn.seldatix.jjchat.service;

import android.content.Context;

public final class ChatMsgFetchService_ extends ChatMsgFetchService {
    
    public static ChatMsgFetchIntentBuilder intentBuilder(Context context) {
        return new ChatMsgFetchIntentBuilder(context);
   }
}
