/*
 * Abstract RecyclerView adapter base, generic in its item type, declaring no members of its own.
 */
package cn.seldatix.jjchat.adapter.oldlistview.recycleradapter;

import android.support.v7.widget.RecyclerView;

public abstract class OldBaseRecyclerAdapter<T> extends RecyclerView.Adapter {
}
