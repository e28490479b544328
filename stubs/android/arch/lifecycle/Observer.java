/*
 * Stand-in for android.arch.lifecycle:livedata-core 1.1 (not served): the part the support library calls.
 */
package android.arch.lifecycle;

public interface Observer<T> {

    void onChanged(T t);
}
