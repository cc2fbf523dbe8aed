// Stands in for an internal of a support library (a page of a paged component), so that the kept getFragment role of app.holder.TypedHolder compiles.
package pages;

/** One page, known by its position. */
public class PageFragment {
    public final int position;

    public PageFragment(int position) {
        this.position = position;
    }
}
