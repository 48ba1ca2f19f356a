/*
 * Event object holding one page id, which is set in the constructor and read only through
 * getPageId.
 */
package cn.seldatix.jjchat.event;

public class EventActivityClosed {

    private String pageId;

    public EventActivityClosed(String pageId) {
        this.pageId = pageId;
    }

    public String getPageId() {
        return pageId;
    }

    @Override
    public String toString() {
        return "EventActivityClosed{" +
                "pageID='" + pageId + '\'' +
                '}';
    }
}
