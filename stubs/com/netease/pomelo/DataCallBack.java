// Stand-in for the Pomelo client library (replacement for running and testing here): the reply callback of a request.
package com.netease.pomelo;

import org.json.JSONObject;

public interface DataCallBack {

    /**
     * The reply's body, or null when the connection was lost before the reply came.
     */
    void responseData(JSONObject body);
}
