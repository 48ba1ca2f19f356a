package cn.seldatix.jjchat.event;

/**
 * Asks the main screen to show the page at index.
 */
public class EventSwitchPage {
    /**
     * Stored as given; no bounds check is made on index here.
     */
    public int index;

    public EventSwitchPage(int index) {
        this.index = index;
    }

}
