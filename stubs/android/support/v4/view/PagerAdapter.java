// Small replacement of the Android support library for this build: the framework's own PagerAdapter does the work.
package android.support.v4.view;

public abstract class PagerAdapter extends com.android.internal.widget.PagerAdapter {
}
