/*
 * Asks for consent information when constructed and shows the loaded consent form later. The
 * constructor stores the activity, fetches the consent state from the ConsentModule for that
 * activity, and flags a request as pending. It then queues a ConsentInfoTask on the module's
 * executor. showConsentForm must run on the main thread. It takes the cached form, assembles
 * providers into a FormLoader and starts the load. Both paths report to a ConsentLoadListener
 * bound to this holder.
 */
package app.folder;

import android.os.Looper;
import android.util.Log;

import com.midatec.files_sdcard.activity.ScanningActivity;

import app.scan.WindowInsetsHandler;

import com.midatec.files_sdcard.BuildConfig;
import consent.ConsentConfig;
import consent.ConsentInfoState;
import consent.ConsentInfoTask;
import consent.ConsentModule;
import consent.FormErrorBuilder;
import consent.FormHolder;
import consent.FormLoader;
import consent.LazyProvider;
import consent.LoadedForm;
import factory.ViewModelFactory;
import app.ads.client.ScanFilterState;
import holder.AppContextHolder;
import inject.DelegateHolder;
import kotlin.jvm.internal.Intrinsics;
import request.RequestParameters;

import java.util.concurrent.Executor;

public final class MultiTypeHolder {
    // Selects which role this instance plays; primary and secondary are interpreted accordingly.
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public MultiTypeHolder(ScanningActivity activity) {
        this.kind = 0;
        this.primary = activity;
        if (BuildConfig.DEBUG) {
            // Only in debug builds, the caller's class name is read from stack frame 3. The part
            // after the last dot becomes the log tag.
            String className = Thread.currentThread().getStackTrace()[3].getClassName();
            String name = className.substring(className.lastIndexOf(".") + 1);
            Log.d(name, "@@@@@@@@@@@@ " + "GdprConsentForm called");
        }
        RequestParameters params = new RequestParameters();
        ConsentInfoState info = (ConsentInfoState) ConsentModule.from(activity).consentInfoProvider.get();
        Intrinsics.checkNotNullExpressionValue(info, "getConsentInformation(...)");
        this.secondary = info;
        ConsentLoadListener consentLoadListener = new ConsentLoadListener(this);
        WindowInsetsHandler errorSink = new WindowInsetsHandler(12);
        // The pending flag is set under the state's own lock before the task is queued. It is
        // therefore already set when the task starts.
        synchronized (info.lock) {
            info.requestPending = true;
        }
        ConsentModule module = info.module;
        module.getClass();
        ConsentInfoTask task = new ConsentInfoTask(module, activity, params, consentLoadListener, errorSink);
        ((Executor) module.executorProvider.get()).execute(task);
    }

    public void showConsentForm() {
        ScanningActivity activity = (ScanningActivity) this.primary;

        final ConsentLoadListener consentLoadListener = new ConsentLoadListener(this);
        WindowInsetsHandler scanStartSink = new WindowInsetsHandler(13);

        FormHolder gdprFormHolder = (FormHolder) ConsentModule.from(activity).formHolderProvider.get();

        gdprFormHolder.getClass();
        // The form holder is fetched before this check. A call from any other thread still fails
        // here with IllegalStateException, before the form is read.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on main thread.");
        }

        LoadedForm form = gdprFormHolder.formRef.get();

        // If no form has been loaded into formRef yet, an error with code 3 goes to the sink. The
        // method returns without building a loader.
        if (form == null) {
            FormErrorBuilder error = new FormErrorBuilder("No available form can be built.",
                    3);
            scanStartSink.logLoadFormError(error.build());
            return;
        }

        DelegateHolder builder = (DelegateHolder) gdprFormHolder.builderProvider.get();
        builder.getClass();
        ConsentModule module = (ConsentModule) builder.target;
        AppContextHolder appHolder = module.appHolder;
        LazyProvider formProvider = LazyProvider.of(new AppContextHolder(4, appHolder));
        AppContextHolder appContextHolder = new AppContextHolder(5, form);
        DelegateHolder delegate = new DelegateHolder(7);
        LazyProvider prefsProvider = module.prefsProvider;
        ConsentConfig config = module.config;
        LazyProvider provider = module.executorProvider;
        // The delegate is passed in here while its target is still unset. It is filled only after
        // this object and the factory below are built.
        ScanFilterState filterState = new ScanFilterState(appHolder, formProvider, prefsProvider, config, delegate, provider, 7);
        ViewModelFactory factory = new ViewModelFactory(formProvider, filterState, 11, false);
        LazyProvider storeProvider = module.storeProvider;
        LazyProvider loaderProvider = LazyProvider.of(new ScanFilterState(appHolder, storeProvider, formProvider, provider, appContextHolder, factory, 6));
        // The delegate's target must be empty before loaderProvider is assigned. A non-null target
        // throws IllegalStateException instead of being overwritten.
        if (((LazyProvider) delegate.target) != null) {
            throw new IllegalStateException();
        } else {
            delegate.target = loaderProvider;
            FormLoader loader = (FormLoader) delegate.get();

            // The load results go to the new listener and to the sink made above.
            loader.load(consentLoadListener, scanStartSink);

            return;
        }
    }
}
