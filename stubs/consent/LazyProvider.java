// Stand-in for the consent SDK's lazy provider (its Dagger-style DoubleCheck): gives back the
// value it was made with.
package consent;

public final class LazyProvider {
    private final Object value;

    public LazyProvider(Object value) {
        this.value = value;
    }

    public static LazyProvider of(Object value) {
        return new LazyProvider(value);
    }

    public Object get() {
        return value;
    }
}
