package cn.seldatix.jjchat.event;

/**
 * Posted when the gallery holds no photos; as an AvatarResetEvent it puts the default avatar back.
 */
public class EmptyGalleryEvent extends AvatarResetEvent {
}
