/*
 * Serializable event holding one visibility flag, set in the constructor.
 */
package cn.seldatix.jjchat.event;

import java.io.Serializable;

public class EventVisibility implements Serializable {

    public boolean isVisible;

    public EventVisibility(boolean visible) {
        isVisible = visible;
    }
}
