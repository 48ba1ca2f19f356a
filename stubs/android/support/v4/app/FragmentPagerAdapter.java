// Small replacement of the Android support library for this build: a PagerAdapter whose pages are fragments, keyed by their views.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    /**
     * fm is dropped here, unlike the library, which keeps it to add and detach the page fragments
     * itself.
     */
    public FragmentPagerAdapter(FragmentManager fm) {
    }

    public abstract Fragment getItem(int position);

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
