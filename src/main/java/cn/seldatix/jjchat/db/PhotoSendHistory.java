/*
 * Holds one record of a sent photo, made of its file path and send time, keyed by a nullable Long
 * id. The constructors let the id be left null or be set, with or without the other two fields.
 */
package cn.seldatix.jjchat.db;

public class PhotoSendHistory {

    public Long id;
    public String photoPath;
    public Long photoSendTime;

    public PhotoSendHistory() {
    }

    public PhotoSendHistory(Long id) {
        this.id = id;
    }

    public PhotoSendHistory(Long id, String photoPath, Long photoSendTime) {
        this.id = id;
        this.photoPath = photoPath;
        this.photoSendTime = photoSendTime;
    }

    /**
     * Leaves id null, the state of a record that has no row yet; the other two fields are set as
     * given.
     */
    public PhotoSendHistory(String photoPath, Long photoSendTime) {
        this.photoPath = photoPath;
        this.photoSendTime = photoSendTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public Long getPhotoSendTime() {
        return photoSendTime;
    }

    public void setPhotoSendTime(Long photoSendTime) {
        this.photoSendTime = photoSendTime;
    }

}
