/*
 * Starts view transitions on a FrameLayout scene root. beginTransition first marks the root as
 * pending and clones either the given transition or the default set. It then pauses transitions
 * already running on that root, captures start values and attaches a SceneRootListener that
 * carries the clone forward. Running transitions are kept per thread in a map held through a weak
 * reference, and a new map is made when it is missing.
 */
package transition;

import android.widget.FrameLayout;

import collection.KeyValueMap;

import com.midatec.files_sdcard.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class TransitionManager {
    public static final TransitionSet defaultTransition;
    public static final ThreadLocal runningTransitions;
    public static final ArrayList pendingTransitions;

    static {
        TransitionSet set = new TransitionSet();
        set.transitions = new ArrayList();
        set.started = false;
        set.changeFlags = 0;
        set.parallel = false;
        set.addTransition(new Slide(2));
        set.addTransition(new Fade());
        set.addTransition(new Slide(1));
        defaultTransition = set;
        runningTransitions = new ThreadLocal();
        pendingTransitions = new ArrayList();
    }

    public static void beginTransition(FrameLayout frameLayout, ConsentCallback consentCallback) {
        ArrayList arrayList = pendingTransitions;
        // A root that is already pending, or not yet laid out, is skipped, so repeated calls while
        // it is pending start only one transition.
        if (arrayList.contains(frameLayout) || !frameLayout.isLaidOut()) {
            return;
        }
        arrayList.add(frameLayout);
        ConsentCallback consentCallback2 = consentCallback;
        if (consentCallback2 == null) {
            consentCallback2 = defaultTransition;
        }
        ConsentCallback clone = consentCallback2.clone();
        // Pause the transitions still running on this scene root.
        ArrayList arrayList2 = (ArrayList) getRunningTransitions().get(frameLayout);
        if (arrayList2 != null && arrayList2.size() > 0) {
            int size = arrayList2.size();
            int index = 0;
            while (index < size) {
                Object running = arrayList2.get(index);
                index++;
                ((ConsentCallback) running).pause(frameLayout);
            }
        }
        clone.captureValues(frameLayout, true);
        // Any existing tag under transition_current_scene makes this throw ClassCastException;
        // otherwise the tag is cleared to null.
        if (frameLayout.getTag(R.id.transition_current_scene) != null) {
            throw new ClassCastException();
        }
        frameLayout.setTag(R.id.transition_current_scene, (Object) null);
        SceneRootListener sceneRootListener = new SceneRootListener();
        sceneRootListener.transition = clone;
        sceneRootListener.sceneRoot = frameLayout;
        frameLayout.addOnAttachStateChangeListener(sceneRootListener);
        frameLayout.getViewTreeObserver().addOnPreDrawListener(sceneRootListener);
    }

    public static KeyValueMap getRunningTransitions() {
        KeyValueMap runningMap;
        ThreadLocal threadLocal = runningTransitions;
        WeakReference weakReference = (WeakReference) threadLocal.get();
        // The map is made lazily and held only weakly, so once it has been garbage collected, the
        // next call replaces it with a new empty map.
        if (weakReference != null && (runningMap = (KeyValueMap) weakReference.get()) != null) {
            return runningMap;
        }
        KeyValueMap newMap = new KeyValueMap(0);
        threadLocal.set(new WeakReference(newMap));
        return newMap;
    }

}
