/*
 * RecyclerView adapter where every row uses the same layout and view-holder class, with viewType
 * ignored. onCreateViewHolder inflates the layout, has the factory build the holder with this
 * adapter passed in, initialises it and gives it the click listeners. onBindViewHolder passes on
 * the shared extra when set, then binds the item at that position.
 */
package cn.seldatix.jjchat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.seldatix.jjchat.adapter.viewholder.BaseViewHolder;
import cn.seldatix.jjchat.adapter.viewholder.ViewHolderFactory;
import cn.seldatix.jjchat.util.ObjectUtils;

public class SingleViewTypeAdapter<T, V extends RecyclerView.ViewHolder> extends BaseAdapter<T> {
  private int layoutId;
  private Class<V> viewHolderClass;

  public SingleViewTypeAdapter(Context context, int layoutId, Class<V> viewHolderClass) {
    super(context);
    this.viewHolderClass = viewHolderClass;
    this.layoutId = layoutId;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // An empty extra is skipped, so a recycled holder keeps any extra it was given earlier.
    if (!ObjectUtils.isEmpty(extra)) {
      ((BaseViewHolder) holder).setExtra(extra);
    }
    ((BaseViewHolder) holder).bind(getItem(position));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(layoutId, null);
    // Listeners are copied into each holder at creation, so a listener set after a holder exists
    // does not reach that holder.
    RecyclerView.ViewHolder holder = ViewHolderFactory.create(context, viewHolderClass, view, this);
    ((BaseViewHolder) holder).init();
    ((BaseViewHolder) holder).setItemClickListener(itemClickListener);
    ((BaseViewHolder) holder).setItemChildClickListener(itemChildClickListener);
    return holder;
  }

}
