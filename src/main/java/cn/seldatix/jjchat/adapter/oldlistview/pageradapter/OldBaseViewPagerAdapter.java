/*
 * Pager adapter that builds each page through an item binder made by the binder factory. The
 * binder's view goes into the container and is filled with the item at that position. Fields are
 * protected and set nowhere here, so subclasses must supply them before pages are requested. Each
 * page is keyed by its view, which destroyItem removes and isViewFromObject compares by identity.
 */
package cn.seldatix.jjchat.adapter.oldlistview.pageradapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seldatix.jjchat.adapter.oldlistview.binding.ItemBinder;
import cn.seldatix.jjchat.adapter.oldlistview.binding.OldItemBinderFactory;

import com.orhanobut.logger.Logger;

import java.util.List;

public class OldBaseViewPagerAdapter<T> extends PagerAdapter {
  protected Context context;
  protected LayoutInflater inflater;
  protected int layoutRes;
  protected Class viewHolderClass;
  protected List<T> items;

  public View createItemView(ViewGroup container, int position) {
    // A new binder is made per page and not kept; only its view outlives this call.
    ItemBinder binder = OldItemBinderFactory.create(viewHolderClass, context, layoutRes, inflater);
    View itemView = binder.getView();
    container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // Binding runs after the view is attached; a position at or past the end of items makes get
    // throw.
    binder.bind(items.get(position));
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
    return view == object;
  }
}
