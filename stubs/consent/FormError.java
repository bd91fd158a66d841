// Stand-in for the consent SDK's FormError.
package consent;

public final class FormError {
    public final String message;

    FormError(String message) {
        this.message = message;
    }
}
