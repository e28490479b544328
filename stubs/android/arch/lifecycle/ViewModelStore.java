/*
 * Stand-in for android.arch.lifecycle:viewmodel 1.1 (not served): the part the support library calls.
 * Models enter a store only through ViewModelProvider, which nothing here uses, so a store stays empty.
 */
package android.arch.lifecycle;

public class ViewModelStore {

    public final void clear() {
    }
}
