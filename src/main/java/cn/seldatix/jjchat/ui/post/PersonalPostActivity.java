/*
 * Full-screen activity that hosts a camera fragment in single-person mode for the user id passed
 * in the intent.
 */
package cn.seldatix.jjchat.ui.post;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.ui.BaseActivity;
import cn.seldatix.jjchat.ui.main.CameraFragment;
import cn.seldatix.jjchat.ui.main.CameraFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.Fullscreen;

@Fullscreen
@EActivity(R.layout.activity_personal_post)
public class PersonalPostActivity extends BaseActivity {

    /**
     * Filled from the key_user_id extra before the views are ready; it stays null if that extra is
     * absent.
     */
    @Extra("key_user_id")
    String userId;

    /**
     * Runs once the layout is set, because the replace needs the R.id.container view to exist.
     */
    @AfterViews
    void showCameraFragment() {
        CameraFragment fragment = CameraFragment_
                .builder()
                .withSinglePerson(true)
                .withUserId(userId)
                .createFragment();
        replaceFragment(R.id.container, false, fragment);
    }
}
