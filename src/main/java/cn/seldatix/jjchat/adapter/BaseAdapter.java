/*
 * Base RecyclerView adapter that owns one list of items for subclasses to bind. setItems copies a
 * new list into that owned list and redraws, and setExtra stores one shared value that subclasses
 * pass to rows, then redraws. Click listeners are kept here for subclasses to hand to their view
 * holders.
 */
package cn.seldatix.jjchat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import cn.seldatix.jjchat.adapter.viewholder.ItemChildClickListener;
import cn.seldatix.jjchat.adapter.viewholder.ItemClickListener;
import cn.seldatix.jjchat.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {
  protected Context context;
  protected LayoutInflater inflater;
  protected List<T> items;
  protected Serializable extra;
  // when set, an empty or null list leaves the current items untouched
  protected boolean ignoreEmpty = false;
  protected ItemClickListener itemClickListener;
  protected ItemChildClickListener itemChildClickListener;


  public BaseAdapter(Context context) {
    this.context = context;
    this.items = new ArrayList<>();
    inflater = LayoutInflater.from(context);
  }

  /**
   * Returns null rather than throwing for a position outside 0..size-1, so binding a stale
   * position yields a null item.
   */
  public T getItem(int position) {
    if (position < 0 || position >= getItemCount()) return null;
    return items.get(position);
  }

  public void setItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public void setExtra(Serializable extra) {
    this.extra = extra;
    notifyDataSetChanged();
  }

  public void setItems(List<T> items) {
    if (CollectionUtils.isEmpty(items)) {
      if (ignoreEmpty) {
        return;
      }
      // Without ignoreEmpty the input becomes a fresh empty list, so the clear below leaves the
      // adapter with no items.
      items = new ArrayList<>();
    }
    // The owned list is cleared and refilled rather than replaced, so the caller's list object is
    // never stored here.
    this.items.clear();
    this.items.addAll(items);
    this.notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }
}
