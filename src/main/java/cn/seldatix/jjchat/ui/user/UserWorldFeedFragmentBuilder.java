/*
 * Creates a UserWorldFeedFragment_ carrying the arguments bundle gathered by the FragmentBuilder
 * base; build returns the same instance.
 */
package cn.seldatix.jjchat.ui.user;

import org.androidannotations.api.builder.FragmentBuilder;

public class UserWorldFeedFragmentBuilder
    extends FragmentBuilder
{

    public UserWorldFeedFragment createFragment() {
        UserWorldFeedFragment_ fragment_ = new UserWorldFeedFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    @Override
    public Object build() {
        return createFragment();
    }

}
