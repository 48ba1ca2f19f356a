/*
 * Creates RegisterAccountFragment_ instances with the builder's accumulated argument bundle
 * attached. build() returns the same fragment, typed as Object for the generic builder API.
 */
package cn.seldatix.jjchat.ui.reglogin;

import org.androidannotations.api.builder.FragmentBuilder;

public class RegisterAccountFragmentBuilder
	extends FragmentBuilder {

	public RegisterAccountFragmentBuilder() {
	}

	public RegisterAccountFragment createFragment() {
		RegisterAccountFragment_ fragment_ = new RegisterAccountFragment_();
		fragment_.setArguments(args);
		return fragment_;
	}

	@Override
	public Object build() {
		return createFragment();
	}

}
