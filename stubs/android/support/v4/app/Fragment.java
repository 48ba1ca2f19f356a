// Small replacement of the Android support library for this build: a fragment hosted by FragmentActivity's FragmentManager.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class Fragment {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int ACTIVITY_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int state = INITIALIZING;
    FragmentActivity activity;
    FragmentManager fragmentManager;
    Bundle arguments;
    int containerId;
    String tag;
    ViewGroup container;
    View view;
    boolean added;
    boolean removing;
    boolean detached;
    boolean hidden;
    int nextAnim;

    public Fragment() {
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public final Resources getResources() {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        return activity.getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public View getView() {
        return view;
    }

    public final boolean isAdded() {
        return activity != null && added;
    }

    public final boolean isRemoving() {
        return removing;
    }

    /**
     * Before attachment this fails with a NullPointerException, unlike the support library, which
     * throws IllegalStateException saying the fragment is not attached.
     */
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /** The result comes back to {@link #onRequestPermissionsResult} through the host activity. */
    public final void requestPermissions(String[] permissions, int requestCode) {
        activity.requestPermissionsFromFragment(this, permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * None of these callbacks checks that an override calls super, unlike the support library,
     * which throws SuperNotCalledException.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    /**
     * The animation run on this fragment's view when it enters or leaves; null lets the manager
     * use the transaction's custom animation.
     */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }
}
