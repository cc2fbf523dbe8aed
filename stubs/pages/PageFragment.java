// Stands in for an internal of a support library (a page of a paged component), so that the kept getFragment role of app.holder.TypedHolder compiles.
package pages;

/** One page. */
public class PageFragment {
}
