/*
 * Builds start intents for the cache-resend service, aimed at its ReSendMsgInCacheService_
 * subclass through the AndroidAnnotations intent builder base.
 */
package cn.seldatix.jjchat.service;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public class ResendMsgIntentBuilder
    extends ServiceIntentBuilder<ResendMsgIntentBuilder> {

    public ResendMsgIntentBuilder(Context context) {
        super(context, ReSendMsgInCacheService_.class);
    }
}
