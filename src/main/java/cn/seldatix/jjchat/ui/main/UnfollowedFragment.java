/*
 * Fragment with no behaviour of its own, tied to the unfollowed layout by its annotation.
 */
package cn.seldatix.jjchat.ui.main;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.ui.BaseFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_main_unfollowed)
public class UnfollowedFragment
        extends BaseFragment
{}
