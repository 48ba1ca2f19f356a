/*
 * Static helpers that build either a grid layout manager with a given span count or a plain linear
 * layout manager for a context, each with the library's default vertical, non-reversed setup.
 */
package cn.seldatix.jjchat.ui.recyleview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

public class LayoutManagerFactory {

    public static GridLayoutManager createGridLayoutManager(Context context, int spanCount) {
        return new GridLayoutManager(context, spanCount);
    }

    public static LinearLayoutManager create(Context context) {
        return new LinearLayoutManager(context);
    }
}
