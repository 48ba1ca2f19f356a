/*
 * Abstract generic base for RecyclerView item holders that also act as click listeners; its
 * constructor hands no item view to the superclass.
 */
package cn.seldatix.jjchat.adapter.oldlistview.recycleradapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class OldBaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected OldBaseRecyclerViewHolder() {
        super(null);
    }

}
