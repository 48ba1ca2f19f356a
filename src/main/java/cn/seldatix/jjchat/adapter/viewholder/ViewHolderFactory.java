/*
 * Builds RecyclerView holders by reflection, calling each class's public (Context, View,
 * BaseAdapter) constructor; the three-argument create passes a null adapter.
 */
package cn.seldatix.jjchat.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.seldatix.jjchat.adapter.BaseAdapter;

/**
 * Makes holders through their (Context, View, BaseAdapter) constructor.
 */
public class ViewHolderFactory {

    public static <V extends RecyclerView.ViewHolder> RecyclerView.ViewHolder create(Context context, Class<V> viewHolderClass, View itemView, BaseAdapter adapter) {
        try {
            // getConstructor finds public constructors only, so the holder class must declare one
            // with exactly these parameter types.
            return viewHolderClass.getConstructor(Context.class, View.class, BaseAdapter.class).newInstance(context, itemView, adapter);
        } catch (Exception e) {
            // Any reflection failure, including an exception thrown inside the constructor, is
            // rethrown with the class name.
            throw new IllegalArgumentException("cannot create view holder " + viewHolderClass.getName(), e);
        }
    }

    /**
     * For pages that have no adapter of their own.
     */
    public static RecyclerView.ViewHolder create(Context context, Class viewHolderClass, View itemView) {
        return create(context, viewHolderClass, itemView, null);
    }
}
