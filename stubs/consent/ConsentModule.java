// Stand-in for the consent SDK's component (UserMessagingPlatform's internal module), which can't
// be had here. It holds the providers that MultiTypeHolder reads; one per application.
package consent;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import holder.AppContextHolder;
import inject.DelegateHolder;

public final class ConsentModule {
    static ConsentModule instance;

    public final AppContextHolder appHolder;
    public final LazyProvider executorProvider;
    public final LazyProvider storeProvider;
    public final LazyProvider formHolderProvider;
    public final LazyProvider prefsProvider;
    public final LazyProvider consentInfoProvider;
    public final ConsentConfig config = new ConsentConfig();

    private ConsentModule(Application application) {
        ConsentPrefs store = new ConsentPrefs(application);
        appHolder = new AppContextHolder(0, application);
        // The stand-in's tasks run on the main thread, one after another.
        Executor executor = new Handler(Looper.getMainLooper())::post;
        executorProvider = new LazyProvider(executor);
        storeProvider = new LazyProvider(store);
        DelegateHolder builder = new DelegateHolder(0);
        builder.target = this;
        formHolderProvider = new LazyProvider(new FormHolder(new LazyProvider(builder)));
        prefsProvider = new LazyProvider(store);
        consentInfoProvider = new LazyProvider(new ConsentInfoState(this, store));
    }

    public static synchronized ConsentModule from(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (instance == null || instance.appHolder.value != application) {
            instance = new ConsentModule(application);
        }
        return instance;
    }
}
