/*
 * Creates a MessageFragment_ and attaches the builder's argument bundle; build returns the same
 * kind of instance as createFragment, typed as Object.
 */
package cn.seldatix.jjchat.ui.main;

import org.androidannotations.api.builder.FragmentBuilder;

public class MessageFragmentBuilder
    extends FragmentBuilder
{

    public MessageFragment createFragment() {
        MessageFragment_ fragment_ = new MessageFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    @Override
    public Object build() {
        return createFragment();
    }

}
