/*
 * Abstract fragment pager adapter whose constructor passes no FragmentManager to its superclass.
 */
package cn.seldatix.jjchat.adapter.oldlistview.pageradapter;

import android.support.v4.app.FragmentPagerAdapter;

public abstract class OldBaseFragmentPagerAdapter extends FragmentPagerAdapter {
  protected OldBaseFragmentPagerAdapter() {
    super(null);
  }
}
