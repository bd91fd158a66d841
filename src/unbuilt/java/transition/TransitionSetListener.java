/*
 * Transition listener with two modes, fixed by the constructor. In mode 0, given a transition, it
 * runs that transition's animators when the observed transition ends. In mode 1, it starts a
 * TransitionSet on the first child start and counts down its runningCount, ending the set when the
 * count reaches zero. Both modes detach from the observed transition when it ends.
 */
package transition;

public final class TransitionSetListener extends TransitionListener {
    public ConsentCallback transitionSet;
    public final int mode;

    /**
     * This constructor leaves transitionSet null, so it must be assigned a TransitionSet before
     * any events arrive.
     */
    public TransitionSetListener() {
        mode = 1;
    }

    public TransitionSetListener(ConsentCallback consentCallback) {
        mode = 0;
        this.transitionSet = consentCallback;
    }

    @Override
    public final void onTransitionEnd(ConsentCallback consentCallback) {
        switch (this.mode) {
            case 0:
                this.transitionSet.runAnimators();
                consentCallback.removeListener(this);
                return;
            default:
                TransitionSet transitionSet2 = (TransitionSet) this.transitionSet;
                // e.g. with runningCount 3, the third end brings it to 0, clears started and ends
                // the set.
                int remaining = transitionSet2.runningCount - 1;
                transitionSet2.runningCount = remaining;
                if (remaining == 0) {
                    transitionSet2.started = false;
                    transitionSet2.end();
                }
                consentCallback.removeListener(this);
                return;
        }
    }

    @Override
    public void onTransitionStart(ConsentCallback consentCallback) {
        switch (this.mode) {
            case 1:
                TransitionSet transitionSet2 = (TransitionSet) this.transitionSet;
                if (!transitionSet2.started) {
                    transitionSet2.start();
                    transitionSet2.started = true;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
