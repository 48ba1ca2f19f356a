package cn.seldatix.jjchat.adapter.oldlistview.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Inflates the layout and hands it to the binder class's (Context, View) constructor.
 */
public class OldItemBinderFactory {

  public static ItemBinder create(Class binderClass, Context context, int layoutRes, LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored and the view is not attached.
    View view = inflater.inflate(layoutRes, null);
    try {
      return (ItemBinder) binderClass.getConstructor(Context.class, View.class).newInstance(context, view);
    } catch (Exception e) {
      // Every failure ends here: a missing constructor, or one that throws.
      throw new IllegalArgumentException("cannot create item binder " + binderClass.getName(), e);
    }
  }
}
