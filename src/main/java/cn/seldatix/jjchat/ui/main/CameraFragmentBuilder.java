/*
 * Builds a CameraFragment_ from an arguments bundle that can carry a user id and a single-person
 * flag; each with method writes one key and returns the builder for chaining.
 */
package cn.seldatix.jjchat.ui.main;

import org.androidannotations.api.builder.FragmentBuilder;

public class CameraFragmentBuilder
    extends FragmentBuilder
{


    public CameraFragment createFragment() {
        CameraFragment_ fragment_ = new CameraFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    public CameraFragmentBuilder withUserId(String userId) {
        args.putString("key_user_id", userId);
        return this;
    }

    public CameraFragmentBuilder withSinglePerson(boolean singlePerson) {
        args.putBoolean("key_is_single_person", singlePerson);
        return this;
    }

    @Override
    public Object build() {
        return createFragment();
    }

}
