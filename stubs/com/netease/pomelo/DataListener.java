// Stand-in for the Pomelo client library (replacement for running and testing here): a listener for pushes of one route.
package com.netease.pomelo;

public interface DataListener {

    void receiveData(DataEvent event);
}
