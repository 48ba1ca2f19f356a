/*
 * Pager adapter that builds a plain view per page from one layout and one view-holder class,
 * binding the item at that position. Its fields are protected and not set in this class, so
 * subclasses must fill context, inflater, layoutRes, viewHolderClass and items before pages are
 * requested. Each page's key object is its item view, which destroyItem removes and
 * isViewFromObject matches by identity.
 */
package cn.seldatix.jjchat.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldatix.jjchat.adapter.viewholder.BaseViewHolder;
import cn.seldatix.jjchat.adapter.viewholder.ViewHolderFactory;

import com.orhanobut.logger.Logger;

import java.util.List;

public class BaseViewPagerAdapter<T> extends PagerAdapter {
  protected Context context;
  protected LayoutInflater inflater;
  protected int layoutRes;
  protected Class viewHolderClass;
  protected List<T> items;

  public View createItemView(ViewGroup container, int position) {
    View itemView = inflater.inflate(layoutRes, null);
    // The holder is local and not kept, so each page is inflated and bound afresh; the casts below
    // assume the factory returns a BaseViewHolder.
    RecyclerView.ViewHolder viewHolder = ViewHolderFactory.create(context, viewHolderClass, itemView);
    // The view is attached to the container before the holder is initialised and bound.
    container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    ((BaseViewHolder) viewHolder).init();
    ((BaseViewHolder) viewHolder).bind(items.get(position));
    Logger.d("instantiateItem");
    return itemView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    View view = (View) object;
    container.removeView(view);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    return createItemView(container, position);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Identity works because instantiateItem returns the item view itself as the page key.
    return view == object;
  }
}
