/*
 * Stand-in for android.arch.lifecycle:livedata-core 1.1 (not served): the part the support library calls.
 */
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
