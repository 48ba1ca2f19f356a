/*
 * Creates a MessageReceiptFragment_ carrying the builder's collected arguments; build returns the
 * same instance typed as Object.
 */
package cn.seldatix.jjchat.ui.main.message;

import org.androidannotations.api.builder.FragmentBuilder;

public class MessageReceiptFragmentBuilder
  extends FragmentBuilder
{
  public MessageReceiptFragment createFragment()
  {
    MessageReceiptFragment_ frag_ = new MessageReceiptFragment_();
    frag_.setArguments(this.args);
    return frag_;
  }
  
  public Object build()
  {
    return createFragment();
  }
}
