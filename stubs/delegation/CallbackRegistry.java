// Stands in for an internal of a support library (a delegating component), so that the kept delegate roles of app.holder.TypedHolder compiles.
package delegation;

import adrequest.EventListener;

import pages.PageFragment;

import rpc.EntryCode;

/** The calls that a delegating holder forwards to its delegate. */
public interface CallbackRegistry {
    void registerCallback(EventListener listener);

    void removeCallback(EventListener listener);

    void setLevel(int level);

    PageFragment getFragment(int position);

    void putEntry(int position, EntryCode entry);

    void addEntry(int position, EntryCode entry);
}
