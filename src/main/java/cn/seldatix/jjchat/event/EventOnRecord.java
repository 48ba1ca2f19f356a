/*
 * Event carrying a record status code. The factories create codes 0 and 2, which isStarted and
 * isStopped test; any other code makes both return false. The constructor always overwrites the
 * initializer value of -1.
 */
package cn.seldatix.jjchat.event;

public class EventOnRecord {
    public int recordStatus = -1;

    public EventOnRecord(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public static EventOnRecord createStart() {
        return new EventOnRecord(0);
    }

    public static EventOnRecord createStop() {
        return new EventOnRecord(2);
    }

    public boolean isStarted() {
        return 0 == recordStatus;
    }

    public boolean isStopped() {
        return 2 == recordStatus;
    }

    @Override
    public String toString() {
        return "EventOnRecord{" +
                "recordStatus=" + recordStatus +
                '}';
    }
}
