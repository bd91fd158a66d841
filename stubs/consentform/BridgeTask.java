// Stand-in for the consent SDK's message to the form's page that it is being shown; the
// stand-in's view is complete already, so there is nothing to tell it.
package consentform;

public final class BridgeTask implements Runnable {
    public BridgeTask(FormBridge bridge, int kind) {
    }

    @Override
    public void run() {
    }
}
