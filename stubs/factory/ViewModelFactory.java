// Stand-in for the consent SDK's form-loader factory; the stand-in's loader needs nothing from it.
package factory;

public final class ViewModelFactory {
    public ViewModelFactory(Object formProvider, Object loaderFactory, int kind, boolean unused) {
    }
}
