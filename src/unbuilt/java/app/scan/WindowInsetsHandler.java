/*
 * Consent helpers. One builds a message from a form error and, when a static flag is set, logs it
 * under a class name taken from the current stack. The other forwards a consent call to a status
 * holder, picking the holder's method by the instance's kind.
 */
package app.scan;

import g1.n0_2;

// Consent pieces of WindowInsetsHandler that nothing in the build reaches.
public final class WindowInsetsHandler implements h2.m_2, w5.b_2, u5.x_2 {
    public static void logConsentFormError(b1.u_2 formError) {
        String message = "ConsentForm Error: " + formError.n;
        y6.g_2.e(message, "message");
        // Nothing is logged unless l4.a_2.e is set. The class name comes from frame 3 of the
        // current thread's stack trace.
        if (l4.a_2.e) {
            String className = Thread.currentThread().getStackTrace()[3].getClassName();
            String strKotlinClassName = n0_2.h(6, 1, className, className, ".");
            n0_2.r(strKotlinClassName, "substring(...)", "@@@@@@@@@@@@ ", message, strKotlinClassName);
        }
    }

    @Override
    public void a(h2.l_2 consentStatusHolder, h2.n_2 consentCallback) {
        // Kinds 7, 8 and 9 pass the callback to f, g and e. Kind 10 calls b, and any other kind
        // calls c, neither with the callback.
        switch (this.kind) {
            case 7:
                consentStatusHolder.f(consentCallback);
                break;
            case 8:
                consentStatusHolder.g(consentCallback);
                break;
            case 9:
                consentStatusHolder.e(consentCallback);
                break;
            case 10:
                consentStatusHolder.b();
                break;
            default:
                consentStatusHolder.c();
                break;
        }
    }

}
