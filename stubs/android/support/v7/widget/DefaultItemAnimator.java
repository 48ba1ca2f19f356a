// Small replacement of the Android support library for this build: the framework's own DefaultItemAnimator does the work.
package android.support.v7.widget;

public class DefaultItemAnimator extends com.android.internal.widget.DefaultItemAnimator {
}
