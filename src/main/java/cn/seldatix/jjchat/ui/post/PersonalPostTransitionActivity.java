/*
 * Full-screen pass-through activity that finishes itself as soon as its views are set and starts
 * PersonalPostActivity_ with the same user id.
 */
package cn.seldatix.jjchat.ui.post;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.Fullscreen;

@Fullscreen
@EActivity(R.layout.activity_personal_post)
public class PersonalPostTransitionActivity extends BaseActivity {

    @Extra("key_user_id")
    String userId;

    @AfterViews
    void openPersonalPost() {
        // finish() only marks this activity to close, so it can still serve as the context for the
        // start call below.
        finish();
        PersonalPostActivity_
                .intentBuilder(this)
                .setUserId(userId)
                .start();
    }
}
