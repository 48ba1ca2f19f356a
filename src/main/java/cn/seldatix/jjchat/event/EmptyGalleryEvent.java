package cn.seldatix.jjchat.event;

/**
 * Posted when the gallery holds no photos.
 */
public class EmptyGalleryEvent {
}
