// Stands in for an internal of material (ChipGroup's checked-state listener, internal there), so that the kept ChipGroup role of app.ui.callbacks.MultiCallback compiles.
package j3;

import com.google.android.material.chip.ChipGroup;

/** Told when the checked chips of a group change. */
public interface i_2 {
    void x(ChipGroup group);
}
