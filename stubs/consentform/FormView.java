// Stand-in for the consent SDK's form view (a web page there): a message and a button that
// dismisses the form.
package consentform;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FormView extends LinearLayout {
    public final FormBridge bridge;
    public final Handler handler = new Handler(Looper.getMainLooper());

    FormView(Context context, FormBridge bridge) {
        super(context);
        this.bridge = bridge;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        TextView message = new TextView(context);
        message.setTextColor(Color.BLACK);
        message.setText("This app asks for your consent to personalise ads.");
        addView(message);
        Button consent = new Button(context);
        consent.setText("Consent");
        consent.setOnClickListener(v -> bridge.form.dismiss());
        addView(consent);
    }

    public void sendEvent(String name, String args) {
    }
}
