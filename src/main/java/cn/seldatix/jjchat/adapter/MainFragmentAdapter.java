/*
 * Fixed three-page adapter mapping page 0 to the message fragment, 1 to the camera fragment and 2
 * to the world fragment, each with its own tag for the base class's lookup.
 */
package cn.seldatix.jjchat.adapter;

import android.support.v4.app.FragmentManager;

import cn.seldatix.jjchat.ui.BaseFragment;
import cn.seldatix.jjchat.ui.main.CameraFragment_;
import cn.seldatix.jjchat.ui.main.MessageFragment_;
import cn.seldatix.jjchat.ui.main.WorldFragment_;

public class MainFragmentAdapter extends BaseFragmentPagerAdapter {
  public MainFragmentAdapter(FragmentManager fm) {
    super(fm, 3);
  }

  @Override
  protected String getTag(int position) {
    // A position outside 0..2 keeps the empty tag.
    String tag = "";
    switch (position) {
      case 0:
        tag = "msg";
        break;
      case 1:
        tag = "camera";
        break;
      case 2:
        tag = "world";
        break;
    }
    return tag;
  }

  @Override
  protected BaseFragment createFragment(int position) {
    // A position outside 0..2 returns null.
    BaseFragment f = null;
    switch (position) {
      case 0:
        f = MessageFragment_.builder().createFragment();
        break;
      case 1:
        f = CameraFragment_.builder().createFragment();
        break;
      case 2:
        f = WorldFragment_.newBuilder().buildFragment();
        break;
    }
    return f;
  }
}
