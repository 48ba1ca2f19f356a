package cn.seldatix.jjchat.imageconfig;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.util.ObjectUtils;

import com.c.a.b.d_2;
import com.c.a.b.f_2;

public class ImageOptions {

    static d_2 avatarOptions = null;
    static d_2 thumbOptions = null;
    static d_2 photoOptions = null;

    public static d_2 getAvatarOptions() {
        if (ObjectUtils.isEmpty(avatarOptions)) {
            avatarOptions = new f_2()
                    .b(true)
                    .c(true)
                    .b(R.mipmap.no_avatar_small)
                    .a(R.mipmap.no_avatar_small)
                    .c(R.mipmap.no_avatar_small)
                    .a(true)
                    .a();
        }
        return avatarOptions;
    }

    public static d_2 getThumbOptions() {
        if (ObjectUtils.isEmpty(thumbOptions)) {
            thumbOptions = new f_2()
                    .b(true)
                    .c(true)
                    .b(R.mipmap.no_media_thumbnail)
                    .a(R.mipmap.no_media_thumbnail)
                    .c(R.mipmap.no_media_thumbnail)
                    .a(true)
                    .a();
        }
        return thumbOptions;
    }

    public static d_2 getPhotoOptions() {
        if (ObjectUtils.isEmpty(photoOptions)) {
            photoOptions = new f_2()
                    .b(true)
                    .c(true)
                    .b(R.mipmap.default_man)
                    .a(R.mipmap.default_man)
                    .c(R.mipmap.default_man)
                    .a(true)
                    .a();
        }
        return photoOptions;
    }
}
