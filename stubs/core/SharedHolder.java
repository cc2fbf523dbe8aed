// Stands in for an internal of viewpager2 (the accessibility provider that holds its ViewPager2), so that the kept advancePage role of app.holder.TypedHolder compiles.
package core;

/** Holds the object a helper works on. */
public class SharedHolder {
    public Object target;
}
