/*
 * Creates the follow-step fragment as its RegisterFollowFragment_ subclass with the builder's
 * argument bundle, so view binding and listeners run.
 */
package cn.seldatix.jjchat.ui.reglogin;

import org.androidannotations.api.builder.FragmentBuilder;

public class RegisterFollowFragmentBuilder extends FragmentBuilder {

    public RegisterFollowFragment buildFragment() {
        RegisterFollowFragment_ fragment_ = new RegisterFollowFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    @Override
    public Object build() {
        return buildFragment();
    }
}
