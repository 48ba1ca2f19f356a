package cn.seldatix.jjchat.event;

/**
 * Asks for the report dialog on a user (targetId) and, where there is one, a content item.
 */
public class ActionEvent {

    public String targetId;
    /**
     * Both ids are stored as given; neither is checked for null.
     */
    public String contentId;

    public ActionEvent(String targetId, String contentId) {
        this.targetId = targetId;
        this.contentId = contentId;
    }
}
