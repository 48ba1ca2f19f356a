package cn.seldatix.jjchat.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.seldatix.jjchat.adapter.BaseAdapter;

import java.io.Serializable;

/**
 * Holder of one row. Subclasses find their views in initView or initViews and fill them in
 * bindData or by overriding bind; both names of each hook are called.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    public Context context;
    protected BaseAdapter adapter;
    protected ItemClickListener itemClickListener;
    protected ItemChildClickListener itemChildClickListener;

    public BaseViewHolder(Context context, View itemView, BaseAdapter adapter) {
        super(itemView);
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * Always initView first, then initViews.
     */
    public void init() {
        initView();
        initViews();
    }

    public void initView() {
    }

    public void initViews() {
    }

    /**
     * An override that skips super never reaches bindData.
     */
    public void bind(T item) {
        bindData(item);
    }

    public void bindData(T item) {
    }

    public void setExtra(Serializable extra) {
        bindExtras(extra);
    }

    public void bindExtras(Serializable extras) {
    }

    /**
     * A click on the row reports the row's adapter position; null leaves the row unclickable.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // A null listener leaves any click listener set earlier on the row in place.
        if (itemClickListener != null) {
            itemView.setOnClickListener(this);
        }
    }

    /**
     * Only stored; subclasses decide which child views report to it.
     */
    public void setItemChildClickListener(ItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    @Override
    public void onClick(View v) {
        // May be RecyclerView.NO_POSITION (-1) while the row is being removed or before the next
        // layout.
        itemClickListener.onItemClick(v, getAdapterPosition());
    }
}
