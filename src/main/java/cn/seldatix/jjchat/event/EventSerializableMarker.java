/*
 * Empty Serializable class with no fields; only its type carries meaning.
 */
package cn.seldatix.jjchat.event;

import java.io.Serializable;

public class EventSerializableMarker implements Serializable {
}
