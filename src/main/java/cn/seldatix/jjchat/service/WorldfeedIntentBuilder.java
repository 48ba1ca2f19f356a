/*
 * Builds start intents for the world-feed service, aimed at its WorldfeedMsgFetchService_ subclass
 * through the AndroidAnnotations intent builder base.
 */
package cn.seldatix.jjchat.service;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public class WorldfeedIntentBuilder
    extends ServiceIntentBuilder<WorldfeedIntentBuilder> {

    public WorldfeedIntentBuilder(Context context) {
        super(context, WorldfeedMsgFetchService_.class);
    }
}
