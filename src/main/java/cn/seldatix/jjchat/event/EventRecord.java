/*
 * Event holding a page number and a stop flag. The one-argument constructor leaves stop false.
 * isFirstPage compares against FIRST_PAGE, a non-final static, so assigning it a new value changes
 * every later check.
 */
package cn.seldatix.jjchat.event;

public class EventRecord {
    public static int FIRST_PAGE = 1;
    public static int SECOND_PAGE = 2;
    public int currentPage;
    public boolean stop;

    public EventRecord(int pageOrStop) {
        this.currentPage = pageOrStop;
    }

    public EventRecord(int pageOrStop, boolean stop) {
        this.currentPage = pageOrStop;
        this.stop = stop;
    }

    public boolean isFirstPage() {
        return FIRST_PAGE == currentPage;
    }

    @Override
    public String toString() {
        return "EventRecord{" +
                "currentPage=" + currentPage +
                ", stop=" + stop +
                '}';
    }
}
