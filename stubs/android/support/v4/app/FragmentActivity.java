// Small replacement of the Android support library for this build: an Activity hosting support fragments (lifecycle and permission results handed on to them).
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FragmentActivity extends Activity {
    private final FragmentManager fragments = new FragmentManager(this);
    /** Fragments that asked for permissions; slot + 1 is carried in bits 8-15 of the request code. */
    private final List<Fragment> permissionRequesters = new ArrayList<>();
    private boolean created;

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    /** Bridges AndroidAnnotations 3's HasViews.findViewById to the platform's generic one. */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments are not rebuilt from savedInstanceState here, unlike the support library,
        // which restores the saved fragments in onCreate.
        super.onCreate(savedInstanceState);
        fragments.stateSaved = false;
        fragments.dispatchState(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.stateSaved = false;
        if (!created) {
            created = true;
            fragments.dispatchState(Fragment.ACTIVITY_CREATED);
        }
        fragments.executePendingTransactions();
        fragments.dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.stateSaved = false;
        fragments.dispatchState(Fragment.RESUMED);
        fragments.executePendingTransactions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragments.dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the fragments' own onSaveInstanceState runs; the manager's fragments themselves are
        // not written into outState as the support library writes them.
        fragments.dispatchSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragments.stateSaved = true;
        fragments.dispatchState(Fragment.ACTIVITY_CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.executePendingTransactions();
        fragments.dispatchState(Fragment.INITIALIZING);
    }

    void requestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        if ((requestCode & 0xffffff00) != 0) {
            throw new IllegalArgumentException("Can only use lower 8 bits for requestCode");
        }
        int slot = permissionRequesters.indexOf(fragment);
        if (slot < 0) {
            slot = permissionRequesters.size();
            permissionRequesters.add(fragment);
        }
        requestPermissions(permissions, ((slot + 1) << 8) + requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int slot = (requestCode >> 8) & 0xff;
        if (slot != 0 && slot <= permissionRequesters.size()) {
            permissionRequesters.get(slot - 1).onRequestPermissionsResult(requestCode & 0xff, permissions, grantResults);
        }
    }
}
