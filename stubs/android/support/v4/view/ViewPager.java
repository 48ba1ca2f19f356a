// Small replacement of the Android support library for this build: the framework's own ViewPager does the work; this adds addOnPageChangeListener.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends com.android.internal.widget.ViewPager {

    private List<OnPageChangeListener> pageChangeListeners;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The framework's ViewPager holds a single listener; that one hands each call on to all
     * listeners added here, in the order they were added.
     */
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (pageChangeListeners == null) {
            pageChangeListeners = new ArrayList<>();
            // A later setOnPageChangeListener call replaces this dispatcher and silences every
            // added listener; in the library the two kinds of listener coexist.
            setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    for (OnPageChangeListener l : new ArrayList<>(pageChangeListeners)) {
                        l.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    for (OnPageChangeListener l : new ArrayList<>(pageChangeListeners)) {
                        l.onPageSelected(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    for (OnPageChangeListener l : new ArrayList<>(pageChangeListeners)) {
                        l.onPageScrollStateChanged(state);
                    }
                }
            });
        }
        pageChangeListeners.add(listener);
    }
}
