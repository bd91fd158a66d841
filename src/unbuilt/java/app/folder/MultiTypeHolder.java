package app.folder;

import android.animation.Animator;
import android.app.Application;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Choreographer;

import androidx.lifecycle.n_2;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.internal.ads.k9;
import com.google.android.gms.internal.ads.l9;
import com.google.android.gms.internal.ads.z1_2;
import com.midatec.files_sdcard.activity.ScanningActivity;

import app.scan.WindowInsetsHandler;
import app.utils.MiscUtils;

import calls.CallRecord;
import callback.FontCallback;
import cancel.CancelListener;
import checks.NullChecks;
import collection.IndexedMap;
import collection.LongIndexedArray;
import collection.Sentinels;
import com.midatec.files_sdcard.BuildConfig;
import consent.ConsentConfig;
import consent.ConsentInfoState;
import consent.ConsentInfoTask;
import consent.ConsentModule;
import consent.ConsentPrefs;
import consent.FormErrorBuilder;
import consent.FormHolder;
import consent.FormLoader;
import consent.LazyProvider;
import consent.LoadedForm;
import consent.MainThread;
import consent.ProviderSource;
import exec.HandlerExecutor;
import factory.ViewModelFactory;
import app.ads.client.ScanFilterState;
import font.FontResult;
import fragment.EffectOperation;
import fragment.FragmentLogger;
import fragment.LogUtil;
import graphics.InsetValues;
import holder.AppContextHolder;
import inject.DelegateHolder;
import logging.Logger;
import pairs.KeyValuePair;
import prefs.PreferenceDao;
import prefs.PreferenceEntity;
import recycler.InfoHolder;
import recycler.ViewKey;
import registry.TaskRegistry;
import request.RequestParameters;
import runner.DeliveryRunnable;
import savers.StateSaver;
import state.SavedStateRepository;
import storage.Database;
import storage.RoomStatement;
import tasks.AsyncOperation;
import tasks.CompletionListener;
import tasks.TaskKey;
import url.UrlCallback;
import url.UrlRequest;
import work.CallbackRunnable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Each kind puts different types in primary and secondary, and every method casts them back, so a
 * method only works on an instance built for its kind.
 */
public final class MultiTypeHolder implements CompletionListener, CancelListener, k9, ProviderSource {
    // Selects which role this instance plays; primary and secondary are interpreted accordingly.
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public MultiTypeHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            // Two deques are kept: enqueueCall and finishCall use secondary, and touchQueues reads
            // both under the instance lock.
            case 9:
                new ArrayDeque<>();
                this.primary = new ArrayDeque<>();
                this.secondary = new ArrayDeque<>();
                return;
            case 13:
                // A pair of SparseIntArray tables; clearCounts empties only primary.
                this.primary = new SparseIntArray();
                this.secondary = new SparseIntArray();
                return;
            case 14:
                // The map from ViewKey to pooled InfoHolder, plus a LongIndexedArray that
                // removeInfo scans by identity.
                this.primary = new IndexedMap(0);
                this.secondary = new LongIndexedArray();
                return;
            default:
                // Choreographer.getInstance() needs a Looper on the calling thread, so this kind
                // must be built on a looper thread.
                this.primary = Choreographer.getInstance();
                this.secondary = Looper.myLooper();
                return;
        }
    }

    /**
     * Two ints spread over stops 0 and 1; the three-int form adds a middle stop at 0.5.
     */
    public MultiTypeHolder(int i1, int i2) {
        this.kind = 6;
        this.primary = new int[]{i1, i2};
        this.secondary = new float[]{0.0f, 1.0f};
    }

    public MultiTypeHolder(int i1, int i2, int i3) {
        this.kind = 6;
        this.primary = new int[]{i1, i2, i3};
        this.secondary = new float[]{0.0f, 0.5f, 1.0f};
    }

    public MultiTypeHolder(WorkDatabase_Impl workDatabase) {
        this.kind = 15;
        this.primary = workDatabase;
        this.secondary = new PreferenceDao(workDatabase, 1);
    }

    public MultiTypeHolder(SavedStateRepository savedStateRegistry) {
        this.kind = 2;
        this.primary = savedStateRegistry;
        this.secondary = new ViewModelFactory(savedStateRegistry);
    }

    public MultiTypeHolder(Object secondary) {
        this.kind = 5;
        this.secondary = secondary;
        this.primary = new ArrayList();
    }

    public MultiTypeHolder(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Both lists are read by index up to positions.size(), so color must be at least as long and
     * hold Floats, and positions must hold Integers.
     */
    public MultiTypeHolder(ArrayList positions, ArrayList color) {
        this.kind = 6;
        int size = positions.size();
        this.primary = new int[size];
        this.secondary = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[])this.primary)[i] = ((Integer) positions.get(i)).intValue();
            ((float[])this.secondary)[i] = ((Float) color.get(i)).floatValue();
        }
    }

    public MultiTypeHolder(UrlRequest urlRequest, String url, UrlCallback urlCallback) {
        this.kind = 7;
        this.primary = url;
        this.secondary = urlCallback;
    }

    public MultiTypeHolder(TaskRegistry registry, TaskKey key) {
        this.kind = 3;
        this.secondary = registry;
        this.primary = key;
    }

    // Steps a counter totalChunks times, counting each wrap at chunkSize; a pending overflow counts once more.
    public static int countChunks(int totalChunks, int chunkSize) {
        int chunksCount = 0;
        int chunkCounter = 0;
        for (int size = totalChunks; size > 0; size--) {
            if (chunkCounter + 1 == chunkSize) {
                chunkCounter = 0;
                chunksCount++;
            }else if (chunkCounter + 1 > chunkSize) {
                chunkCounter = 1;
                chunksCount++;
            } else {
                chunkCounter++;
            }
        }
        if (chunkCounter + 1 > chunkSize) {
            return chunksCount + 1;
        }
        return chunksCount;
    }

    /**
     * Drops this key from the registry's pending map whatever the finished operation was.
     */
    @Override
    public void removeEntry(AsyncOperation operation) {
        ((Map) ((TaskRegistry) this.secondary).pending).remove((TaskKey) this.primary);
    }

    /**
     * Stores "key=value", e.g. addPair(3, "x") stores "x=3"; a null value is appended as "null".
     */
    public void addPair(Object value, String key) {
        String element;
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("=");
        sb.append(value);
        element = sb.toString();
        ((ArrayList) this.primary).add(element);
    }

    /**
     * Reuses the existing holder for the key, or takes one from the pool. Bit 8 marks the post
     * info as present so popInfo(key, 8) can return it.
     */
    public void setPostInfo(ViewKey key, z1_2 info) {
        IndexedMap layoutBounds = (IndexedMap) this.primary;
        InfoHolder layoutHolder = (InfoHolder) layoutBounds.get(key);
        if (layoutHolder == null) {
            layoutHolder = InfoHolder.obtain();
            layoutBounds.put(key, layoutHolder);
        }
        layoutHolder.postInfo = info;
        layoutHolder.flags |= 8;
    }

    public synchronized void enqueueCall(CallRecord call) {
        ((ArrayDeque) this.secondary).add(call);
    }

    /**
     * Locks on this like enqueueCall. A call that was never enqueued, or is finished twice, raises
     * an AssertionError.
     */
    public void finishCall(CallRecord call) {
        ArrayDeque running = (ArrayDeque) this.secondary;
        synchronized (this) {
            if (!running.remove(call)) {
                throw new AssertionError("Call wasn't in-flight!");
            }
            touchQueues();
        }
    }

    /**
     * Returns null both when there is no row and when long_value is null. The cursor and statement
     * are released even if reading fails.
     */
    public Long getLongPreference(String constKey) {
        Database workDatabase = (WorkDatabase_Impl) this.primary;
        RoomStatement statement = RoomStatement.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        statement.bindString(constKey, 1);
        workDatabase.assertNotMainThread();
        Cursor query = workDatabase.query(statement);
        try {
            return (query.moveToFirst() && !query.isNull(0))
                    ? Long.valueOf(query.getLong(0))
                    : null;
        } finally {
            query.close();
            statement.release();
        }
    }

    /**
     * Unless setTransactionSuccessful is reached, endTransaction in finally rolls the insert back.
     */
    public void insertPreference(PreferenceEntity entity) {
        Database workDatabase = (WorkDatabase_Impl) this.primary;
        workDatabase.assertNotMainThread();
        workDatabase.beginTransaction();
        try {
            PreferenceDao dao = (PreferenceDao) this.secondary;
            dao.insert(entity);
            workDatabase.setTransactionSuccessful();
            return;
        } finally {
            workDatabase.endTransaction();
        }
    }

    public void clearCounts() {
        ((SparseIntArray) this.primary).clear();
    }

    /**
     * Status 0 means success and delivers the typeface. Any other status goes to the callback as
     * an error code. Both are posted through the executor.
     */
    public void onFontRetrieved(FontResult fontResult) {
        HandlerExecutor executor = (HandlerExecutor) this.secondary;
        FontCallback callback = (FontCallback) this.primary;
        int status = fontResult.status;
        if (status == 0) {
            Typeface typeface = fontResult.typeface;
            executor.execute(new DeliveryRunnable(callback, typeface, 17, false));
            return;
        }
        executor.execute(new CallbackRunnable(status, 11, callback));
    }

    public void restoreState(Bundle bundle) {
        SavedStateRepository savedStateRepository = (SavedStateRepository) this.primary;
        androidx.lifecycle.u_2 lifecycle = savedStateRepository.owner;
        if (!savedStateRepository.attached) {
            savedStateRepository.attach();
        }
        // Restoring is only allowed before the owner reaches STARTED, and only once.
        if (lifecycle.f().d.compareTo(n_2.STARTED) >= 0) {
            throw new IllegalStateException(("performRestore cannot be called when owner is " + lifecycle.f().d).toString());
        }else {
            if (savedStateRepository.restored) {
                throw new IllegalStateException("SavedStateRegistry was already restored.");
            } else {
                // A missing bundle or missing key leaves restoredState null.
                savedStateRepository.restoredState = bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key") ? MiscUtils.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle) : null;
                savedStateRepository.restored = true;
            }
        }
    }

    public void saveState(Bundle bundle) {
        SavedStateRepository savedStateRepository = (SavedStateRepository) this.primary;
        KeyValuePair[] pairs = new KeyValuePair[0];
        Bundle bundleB = MiscUtils.bundleOf(Arrays.copyOf(pairs, pairs.length));
        Bundle bundle2 = savedStateRepository.restoredState;
        // Restored state that has not yet been consumed is copied first, so a provider saving
        // under the same key overwrites it.
        if (bundle2 != null) {
            bundleB.putAll(bundle2);
        }
        // Providers are iterated under the repository lock so registration cannot change the map
        // mid-save.
        synchronized (savedStateRepository.lock) {
            Iterator it = savedStateRepository.providers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String key = (String) entry.getKey();
                Bundle state = ((StateSaver) entry.getValue()).saveState();
                NullChecks.requireParameter(key, "key");
                bundleB.putBundle(key, state);
            }
        }
        // Nothing is written when there is no state at all.
        if (!bundleB.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundleB);
        }
    }

    @Override
    public void o(l9 error) {
        String str = (String) this.primary;
        String strValueOf = String.valueOf(error.toString());
        // The extra 21 is the length of "Failed to load URL: " (20) plus the newline (1). The
        // callback is completed with null on failure.
        Logger.error(new StringBuilder(String.valueOf(str).length() + 21 + strValueOf.length()).append("Failed to load URL: ").append(str).append("\n").append(strValueOf).toString());
        ((UrlCallback) this.secondary).complete(null);
    }

    @Override
    public void onCancel() {
        ((Animator) this.primary).end();
        if (FragmentLogger.isLoggable(2)) {
            Log.v("FragmentManager", "Animator from operation " + ((EffectOperation) this.secondary) + " has been canceled.");
        }
    }

    /**
     * Flag must be 4 (pre) or 8 (post). Null is returned if the key is absent or that bit is not
     * set.
     */
    public z1_2 popInfo(ViewKey key, int flag) {
        IndexedMap layoutBounds = (IndexedMap) this.primary;
        int index = layoutBounds.indexOfKey(key);
        if (index >= 0) {
            InfoHolder info = (InfoHolder) layoutBounds.valueAt(index);
            if (info != null) {
                int oldFlags = info.flags;
                if ((oldFlags & flag) != 0) {
                    int newFlags = oldFlags & (~flag);
                    info.flags = newFlags;
                    z1_2 result = null;
                    if (flag == 4) {
                        result = info.preInfo;
                    } else if (flag == 8) {
                        result = info.postInfo;
                    } else {
                        throw new IllegalArgumentException("Must provide flag PRE or POST");
                    }
                    // Once neither bit of 12 (4 | 8) remains, the entry is removed, and the holder
                    // is reset and returned to the pool.
                    if ((newFlags & 12) == 0) {
                        layoutBounds.removeAt(index);
                        info.flags = 0;
                        info.preInfo = null;
                        info.postInfo = null;
                        InfoHolder.POOL.release(info);
                    }
                    return result;
                }
            }
        }
        return null;
    }

    public void clearAppearFlag(ViewKey key) {
        InfoHolder infoHolder = (InfoHolder) ((IndexedMap) this.primary).get(key);
        if (infoHolder == null) {
            return;
        }
        // -2 is ~1 and clears only the lowest flag bit; an absent key is ignored.
        infoHolder.flags &= -2;
    }

    public void removeInfo(ViewKey key) {
        LongIndexedArray orderedIndices = (LongIndexedArray) this.secondary;
        int size = orderedIndices.size();
        // The scan runs from the end and stops at the first entry that is the same key object. The
        // slot is only marked deleted and flagged as garbage, so compaction happens later.
        while (true) {
            size--;
            if (size < 0) {
                break;
            }
            if (key == orderedIndices.valueAt(size)) {
                Object deleted = Sentinels.DELETED;
                Object obj = orderedIndices.values[size];
                if (obj != deleted) {
                    orderedIndices.values[size] = deleted;
                    orderedIndices.garbage = true;
                }
                break;
            }
        }
        // The holder is reset before it goes back to the pool so no stale info leaks to its next
        // user.
        InfoHolder removed = (InfoHolder) ((IndexedMap) this.primary).remove(key);
        if (removed != null) {
            removed.flags = 0;
            removed.preInfo = null;
            removed.postInfo = null;
            InfoHolder.POOL.release(removed);
        }
    }

    public synchronized void touchQueues() {
        ((ArrayDeque) this.primary).size();
        ((ArrayDeque) this.secondary).size();
    }

    @Override
    public ViewModelFactory get() {
        // A new factory is built on every call, reading prefs through the lazy provider.
        Application application = (Application) ((AppContextHolder) this.primary).value;
        ConsentPrefs prefs = (ConsentPrefs) ((LazyProvider) this.secondary).get();
        return new ViewModelFactory(application, prefs, 12, false);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 5:
                // Gives e.g. "Foo{x=3, y=4}", built from the entries that addPair stored and the
                // simple class name of secondary.
                StringBuilder sb = new StringBuilder(100);
                sb.append(this.secondary.getClass().getSimpleName());
                sb.append('{');
                ArrayList entries = (ArrayList) this.primary;
                int num = entries.size();
                for (int i1 = 0; i1 < num; i1++) {
                    sb.append((String) entries.get(i1));
                    if (i1 < num - 1) {
                        sb.append(", ");
                    }
                }
                sb.append('}');
                return sb.toString();
            case 10:
                InsetValues lower = (InsetValues) this.primary;
                InsetValues upper = (InsetValues) this.secondary;

                return "Bounds{" + "lower=" + lower + " upper=" + upper + "}";

            default:
                return super.toString();
        }
    }
}
