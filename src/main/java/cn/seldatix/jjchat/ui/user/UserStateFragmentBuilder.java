/*
 * Creates a UserStateFragment_ carrying the arguments bundle gathered by the FragmentBuilder base;
 * build returns the same instance.
 */
package cn.seldatix.jjchat.ui.user;

import org.androidannotations.api.builder.FragmentBuilder;

public class UserStateFragmentBuilder
    extends FragmentBuilder
{

    public UserStateFragment createFragment() {
        UserStateFragment_ fragment_ = new UserStateFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    @Override
    public Object build() {
        return createFragment();
    }

}
