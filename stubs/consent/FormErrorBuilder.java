// Stand-in for the consent SDK's error value that builds a FormError (the code is not kept).
package consent;

public final class FormErrorBuilder {
    private final String message;

    public FormErrorBuilder(String message, int code) {
        this.message = message;
    }

    public FormError build() {
        return new FormError(message);
    }
}
