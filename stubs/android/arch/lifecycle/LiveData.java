/*
 * Stand-in for android.arch.lifecycle:livedata-core 1.1 (not served): the part the support library
 * calls. Observers are told of each new value at once, on the caller's thread.
 */
package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.List;

public abstract class LiveData<T> {

    private final List<Observer<T>> observers = new ArrayList<>();

    public void removeObserver(Observer<T> observer) {
        observers.remove(observer);
    }

    /**
     * Unlike LiveData, this has no main-thread check, and every observer is told, active or not.
     */
    protected void setValue(T value) {
        for (Observer<T> observer : new ArrayList<>(observers)) {
            observer.onChanged(value);
        }
    }
}
