// Stand-in for the Pomelo client library (replacement for running and testing here): one push received from the server.
package com.netease.pomelo;

import java.util.EventObject;

import org.json.JSONObject;

public class DataEvent extends EventObject {

    private final JSONObject message;

    public DataEvent(Object source, JSONObject message) {
        super(source);
        this.message = message;
    }

    /**
     * The whole push: {"route":..., "body":{...}}.
     */
    public JSONObject getMessage() {
        return message;
    }
}
