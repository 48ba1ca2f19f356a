/*
 * Contract for an object that owns an item's view and fills it from one item.
 */
package cn.seldatix.jjchat.adapter.oldlistview.binding;

import android.view.View;

public interface ItemBinder<T> {
  void bind(T item);

  View getView();
}
