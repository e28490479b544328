/*
 * Stand-in for android.arch.lifecycle:viewmodel 1.1 (not served): the part the support library calls
 * (LoaderManager keeps its loaders in a model of the fragment's or activity's store).
 */
package android.arch.lifecycle;

public class ViewModelProvider {

    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    private final ViewModelStore store;
    private final Factory factory;

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        this.store = store;
        this.factory = factory;
    }

    /** The store's model of this class, made by the factory the first time. */
    public <T extends ViewModel> T get(Class<T> modelClass) {
        // Unlike the library, local and anonymous classes are not refused here.
        String key = ViewModelProvider.class.getName() + ":" + modelClass.getName();
        ViewModel model = store.get(key);
        if (modelClass.isInstance(model)) {
            return modelClass.cast(model);
        }
        T created = factory.create(modelClass);
        store.put(key, created);
        return created;
    }
}
