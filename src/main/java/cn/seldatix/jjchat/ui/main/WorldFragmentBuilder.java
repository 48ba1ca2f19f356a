/*
 * Builds the world fragment as a WorldFragment_ instance that carries the builder's argument
 * bundle; build() returns the same result as buildFragment().
 */
package cn.seldatix.jjchat.ui.main;

import org.androidannotations.api.builder.FragmentBuilder;

public class WorldFragmentBuilder extends FragmentBuilder {

    public WorldFragment buildFragment() {
        WorldFragment_ fragment_ = new WorldFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    @Override
    public Object build() {
        return buildFragment();
    }
}
