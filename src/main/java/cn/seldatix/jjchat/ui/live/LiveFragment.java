/*
 * Declares a fragment that adds no members to BaseFragment.
 */
package cn.seldatix.jjchat.ui.live;

import cn.seldatix.jjchat.ui.BaseFragment;

public class LiveFragment extends BaseFragment {
}
