/*
 * Builds start intents for the chat fetch service, aimed at its ChatMsgFetchService_ subclass
 * through the AndroidAnnotations intent builder base.
 */
package cn.seldatix.jjchat.service;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public class ChatMsgFetchIntentBuilder
    extends ServiceIntentBuilder<ChatMsgFetchIntentBuilder> {

    public ChatMsgFetchIntentBuilder(Context context) {
        super(context, ChatMsgFetchService_.class);
    }
}
