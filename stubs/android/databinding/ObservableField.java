// Stand-in for android.databinding.ObservableField from Android's data binding library.
package android.databinding;

/**
 * Holds one value: get() reads it, set(T) replaces it.
 */
public class ObservableField<T> {

    private T value;

    /**
     * Unlike data binding's class, set() here notifies no observers.
     */
    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
