// Stands in for an internal of a support library (a delegating component), so that the kept wrap role of app.holder.TypedHolder compiles.
package delegation;

import adrequest.EventListener;

import pages.PageFragment;

import rpc.EntryCode;

/** A registry that forwards every call to the delegate of the holder it wraps. */
public class DelegateWrapper implements CallbackRegistry {
    public final DelegateHolder holder;

    public DelegateWrapper(DelegateHolder holder) {
        this.holder = holder;
    }

    @Override
    public void registerCallback(EventListener listener) {
        holder.delegate().registerCallback(listener);
    }

    @Override
    public void removeCallback(EventListener listener) {
        holder.delegate().removeCallback(listener);
    }

    @Override
    public void setLevel(int level) {
        holder.delegate().setLevel(level);
    }

    @Override
    public PageFragment getFragment(int position) {
        return holder.delegate().getFragment(position);
    }

    @Override
    public void putEntry(int position, EntryCode entry) {
        holder.delegate().putEntry(position, entry);
    }

    @Override
    public void addEntry(int position, EntryCode entry) {
        holder.delegate().addEntry(position, entry);
    }
}
