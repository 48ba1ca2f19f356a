/*
 * Pager adapter that gives each page one fragment. instantiateItem goes through
 * getOrCreateFragment, which reuses a fragment the FragmentManager already holds under that page's
 * tag or else creates and adds one. Either way it is recorded in a position-keyed sparse array
 * that getItem reads back. Subclasses supply the fragments and tags, and the page count is fixed
 * at construction.
 */
package cn.seldatix.jjchat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.ViewGroup;

import cn.seldatix.jjchat.ui.BaseFragment;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
  protected int count;
  protected FragmentManager fragmentManager;
  protected final SparseArray<BaseFragment> fragments = new SparseArray<>();

  public BaseFragmentPagerAdapter(FragmentManager fm, int count) {
    super(fm);
    this.fragmentManager = fm;
    this.count = count;
  }

  protected abstract BaseFragment createFragment(int position);

  protected abstract String getTag(int position);

  public BaseFragment getOrCreateFragment(ViewGroup container, int position) {
    String tag = getTag(position);
    // Looking the tag up first lets a fragment the manager already holds be reused instead of
    // added a second time.
    BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
    if (fragment == null) {
      fragment = createFragment(position);
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.add(container.getId(), fragment, tag);
      transaction.commit();
    }
    // Recorded even when reused, so getItem sees the fragment for every page that has been
    // instantiated.
    fragments.put(position, fragment);
    return fragment;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    BaseFragment fragment = (BaseFragment) object;
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.detach(fragment);
  }

  @Override
  public int getCount() {
    return count;
  }

  /**
   * Reads only the array filled by getOrCreateFragment and creates nothing, so a page not yet
   * instantiated gives null.
   */
  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    return getOrCreateFragment(container, position);
  }
}
