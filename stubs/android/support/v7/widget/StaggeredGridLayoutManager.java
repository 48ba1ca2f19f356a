// Small replacement of the Android support library for this build: the code only declares a (never set) field of this type.
package android.support.v7.widget;

/**
 * This class is abstract and has no constructors, unlike the library class, which can be created
 * directly.
 */
public abstract class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
}
