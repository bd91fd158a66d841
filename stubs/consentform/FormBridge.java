// Stand-in for the consent SDK's bridge between the form's page and the form.
package consentform;

public final class FormBridge {
    final ConsentDialogForm form;

    FormBridge(ConsentDialogForm form) {
        this.form = form;
    }
}
