package app.scan;

import android.view.View;

import com.midatec.files_sdcard.activity.WelcomeActivity;

import g1.n0_2;

import r0.q1;

// kind selects which inset types are applied and to which sides
public final class WindowInsetsHandler implements r0.o_2, h2.m_2, w5.b_2, u5.x_2 {
    public final int kind;

    public WindowInsetsHandler(int i) {
        this.kind = i;
    }

    /**
     * Logs only when l4.a_2.e is set. The tag comes from stack frame 3, so adding or removing a
     * call level changes which class appears.
     */
    public static void logConsentFormError(b1.u_2 formError) {
        String message = "ConsentForm Error: " + formError.n;
        y6.g_2.e(message, "message");
        if (l4.a_2.e) {
            String className = Thread.currentThread().getStackTrace()[3].getClassName();
            String strKotlinClassName = n0_2.h(6, 1, className, className, ".");
            n0_2.r(strKotlinClassName, "substring(...)", "@@@@@@@@@@@@ ", message, strKotlinClassName);
        }
    }

    @Override
    public void a(h2.l_2 consentStatusHolder, h2.n_2 consentCallback) {
        // Kinds 7 to 10 each make one distinct call. Every other kind, including those used by h,
        // falls to c().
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

    @Override
    public void c(b1.u_2 formError) {
        String message = "loadForm Error: " + formError.n;
        y6.g_2.e(message, "message");
        if (l4.a_2.e) {
            String className = Thread.currentThread().getStackTrace()[3].getClassName();
            String strKotlinClassName = n0_2.h(6, 1, className, className, ".");
            n0_2.r(strKotlinClassName, "substring(...)", "@@@@@@@@@@@@ ", message, strKotlinClassName);
        }
    }

    @Override
    public q1 h(View view, q1 insets) {
        // setPadding replaces any padding from the layout. The insets are returned unchanged, so
        // child views still receive them.
        switch (this.kind) {
            case 0:
                y6.g_2.e(view, "view");
                j0.d_2 insets2 = insets.a.f(647);
                y6.g_2.d(insets2, "getInsets(...)");
                view.setPadding(insets2.a, insets2.b, insets2.c, 0);
                break;
            case 1:
                y6.g_2.e(view, "v");
                j0.d_2 insets3 = insets.a.f(647);
                y6.g_2.d(insets3, "getInsets(...)");
                view.setPadding(insets3.a, insets3.b, insets3.c, insets3.d);
                break;
            case 2:
                y6.g_2.e(view, "view");
                j0.d_2 insets4 = insets.a.f(647);
                y6.g_2.d(insets4, "getInsets(...)");
                // Kind 2 pads left, right and bottom, and forces the top padding to 0.
                view.setPadding(insets4.a, 0, insets4.c, insets4.d);
                break;
            case 3:
                y6.g_2.e(view, "view");
                j0.d_2 insets5 = insets.a.f(1);
                // Kind 3 sets the height instead of padding. The view needs non-null layout
                // params, so it must already sit in a parent.
                view.getLayoutParams().height = insets5.b;
                view.requestLayout();
                break;
            case 4:
                y6.g_2.e(view, "view");
                j0.d_2 insets6 = insets.a.f(128);
                y6.g_2.d(insets6, "getInsets(...)");
                // Kind 4 pads only the sides and clears the top and bottom padding.
                view.setPadding(insets6.a, 0, insets6.c, 0);
                break;
            case 5:
                y6.g_2.e(view, "v");
                j0.d_2 insets7 = insets.a.f(527);
                y6.g_2.d(insets7, "getInsets(...)");
                view.setPadding(insets7.a, insets7.b, insets7.c, insets7.d);
                break;
            default:
                int i = WelcomeActivity.N;
                y6.g_2.e(view, "v");
                j0.d_2 insets8 = insets.a.f(647);
                y6.g_2.d(insets8, "getInsets(...)");
                view.setPadding(insets8.a, insets8.b, insets8.c, insets8.d);
                break;
        }
        return insets;
    }
}
