// Stand-in for the consent SDK's holder of the form loaded by the last consent-info update.
package consent;

import java.util.concurrent.atomic.AtomicReference;

public final class FormHolder {
    public final AtomicReference<LoadedForm> formRef = new AtomicReference<>();
    public final LazyProvider builderProvider;

    FormHolder(LazyProvider builderProvider) {
        this.builderProvider = builderProvider;
    }
}
