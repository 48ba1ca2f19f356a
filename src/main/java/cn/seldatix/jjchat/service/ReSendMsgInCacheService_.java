/*
 * Adds a static factory that returns the intent builder for starting this service.
 */
package cn.seldatix.jjchat.service;

import android.content.Context;

public final class ReSendMsgInCacheService_ extends ReSendMsgInCacheService {
    
    public static ResendMsgIntentBuilder intentBuilder(Context context) {
        return new ResendMsgIntentBuilder(context);
   }
}
