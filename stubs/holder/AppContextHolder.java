// Stand-in for the consent SDK's instance factory (a provider of a fixed value).
package holder;

public final class AppContextHolder {
    public final Object value;

    public AppContextHolder(int kind, Object value) {
        this.value = value;
    }
}
