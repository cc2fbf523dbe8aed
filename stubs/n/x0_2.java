// Stands in for an internal of appcompat (an internal page and scroll listener), so that the kept page-listener role of app.ui.callbacks.MultiCallback compiles.
package n;

/** Told of a selected position (b), a scroll state (t) and a scroll offset (y). */
public interface x0_2 {
    void b(int position);

    void t(int state);

    void y(int position, float offset);
}
