/*
 * Creates a MessageFavFragment_ carrying the arguments the builder collected; build returns the
 * same fragment typed as Object.
 */
package cn.seldatix.jjchat.ui.main.message;

import org.androidannotations.api.builder.FragmentBuilder;

public class MessageFavFragmentBuilder
  extends FragmentBuilder
{
  public MessageFavFragment createFragment()
  {
    MessageFavFragment_ frag_ = new MessageFavFragment_();
    frag_.setArguments(this.args);
    return frag_;
  }
  
  public Object build()
  {
    return createFragment();
  }
}
