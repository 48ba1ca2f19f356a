/*
 * Lazily builds and memoizes three Universal Image Loader display configurations, one each for
 * avatars, thumbnails and photos. All three cache in memory and on disk and reset the view before
 * loading. They differ only in the drawable shown for an empty URI, while loading and on failure.
 * Each getter builds its object on its first call and returns that same instance afterwards.
 */
package cn.seldatix.jjchat.imageconfig;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.util.ObjectUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptions {

    /**
     * Null until the matching getter first runs; every caller shares the instance after that.
     */
    static DisplayImageOptions avatarOptions = null;
    static DisplayImageOptions thumbOptions = null;
    static DisplayImageOptions photoOptions = null;

    /**
     * The same no_avatar_small image covers empty URI, loading and failure, so an avatar slot
     * always shows the placeholder rather than a blank or stale picture.
     */
    public static DisplayImageOptions getAvatarOptions() {
        if (ObjectUtils.isEmpty(avatarOptions)) {
            avatarOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageForEmptyUri(R.mipmap.no_avatar_small)
                    .showImageOnLoading(R.mipmap.no_avatar_small)
                    .showImageOnFail(R.mipmap.no_avatar_small)
                    .resetViewBeforeLoading(true)
                    .build();
        }
        return avatarOptions;
    }

    public static DisplayImageOptions getThumbOptions() {
        if (ObjectUtils.isEmpty(thumbOptions)) {
            thumbOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageForEmptyUri(R.mipmap.no_media_thumbnail)
                    .showImageOnLoading(R.mipmap.no_media_thumbnail)
                    .showImageOnFail(R.mipmap.no_media_thumbnail)
                    .resetViewBeforeLoading(true)
                    .build();
        }
        return thumbOptions;
    }

    public static DisplayImageOptions getPhotoOptions() {
        if (ObjectUtils.isEmpty(photoOptions)) {
            photoOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageForEmptyUri(R.mipmap.default_man)
                    .showImageOnLoading(R.mipmap.default_man)
                    .showImageOnFail(R.mipmap.default_man)
                    .resetViewBeforeLoading(true)
                    .build();
        }
        return photoOptions;
    }
}
