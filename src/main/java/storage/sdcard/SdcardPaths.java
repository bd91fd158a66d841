/*
 * Works out two storage roots for the app and caches them in static fields: the primary
 * shared-storage root, and a removable volume root such as /storage/1A2B-3C4D. The sdcard lookup
 * first tries the app's per-volume external files dirs. If that yields nothing, it falls back to a
 * heuristic built on environment variables, a list of known mount points and a scan of /storage.
 * The chosen sdcard path also feeds the document-tree picker, where its volume segment becomes the
 * picker's initial root URI. A separate entry point starts a coroutine storage scan on devices
 * below API 30.
 */
package storage.sdcard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;

import ads.util.AdUtils;

import app.scan.StorageAccessActivity;
import app.scan.StorageScanJob;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import com.midatec.files_sdcard.activity.ScanningActivity;

import com.midatec.files_sdcard.BuildConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

public final class SdcardPaths {

    /**
     * Cache for getSdcardPath: "" means no lookup has run yet, and "empty" means a lookup ran and
     * found nothing, so the search is not repeated.
     */
    public static String cachedSdcardPath = "";
    /**
     * Cache for getCachedAppExternalPath, filled on the first call made while it is still empty.
     */
    public static String appExternalPath = "";
    /**
     * Shared receiver for the instance methods; their synchronized modifier locks the instance
     * they are called on.
     */
    public static final SdcardPaths INSTANCE = new SdcardPaths();

    public final static ArrayList<String> cachedPaths = new ArrayList<>();
    /**
     * Mount points that findSdcardPath compares against the lowercased candidate path, so an entry
     * can only match if it is written in lower case; candidates listed here are passed over when
     * picking the first unlisted candidate.
     */
    public static final ArrayList<String> knownSdcardPaths = new ArrayList<>(Arrays.asList(new String[]{
            "/storage/sdcard1",
            "/storage/extsdcard",
            "/storage/sdcard0/external_sdcard",
            "/mnt/extsdcard",
            "/mnt/sdcard/external_sd",
            "/mnt/external_sd",
            "/mnt/media_rw/sdcard1",
            "/removable/microsd",
            "/mnt/emmc",
            "/storage/external_sd",
            "/storage/ext_sd",
            "/storage/removable/sdcard1"
    }));

    static {
        // Appends further mount points to the same list during class initialisation, before any
        // lookup can read it.
        knownSdcardPaths.addAll(Arrays.asList(
                "/data/sdext",
                "/data/sdext2",
                "/data/sdext3",
                "/data/sdext4",
                "/sdcard1",
                "/sdcard2",
                "/storage/usbdisk0",
                "/storage/usbdisk1",
                "/storage/usbdisk2"));
    }

    /**
     * Computes the app external root once and then returns the cached value; because the method is
     * synchronized, two callers on the same instance never compute it at the same time.
     */
    public final synchronized String getCachedAppExternalPath(Context context) {
        if (appExternalPath.length() == 0) {
            appExternalPath = getAppExternalPath(context);
        }
        return appExternalPath;
    }

    /**
     * Returns the root of the primary external volume by cutting the app's own external files dir
     * at "/Android/data", e.g. /storage/emulated/0/Android/data/<package>/files/external gives
     * /storage/emulated/0.
     */
    public static String getAppExternalPath(Context context) {
        // In debug builds only, logs under a tag taken from the simple class name of stack frame
        // 3, a caller further up the stack.
        if (BuildConfig.DEBUG) {
            StackTraceElement forLogging = Thread.currentThread().getStackTrace()[3];
            String className = forLogging.getClassName();
            String tag = className.substring(className.lastIndexOf(".") + 1);
            Log.d(tag, "@@@@@@@@@@@@ " + "bringInternalPath");
        }

        String path = "";

        // This can be null when shared storage is unavailable; path then stays empty and the
        // fallback below is used.
        File filesDir = context.getExternalFilesDir("external");

        if (filesDir != null) {
            String abs_path = filesDir.getAbsolutePath();
            int index = abs_path.lastIndexOf("/Android/data");

            // index > 0 requires a non-empty prefix, so a path that starts with /Android/data is
            // never cut down to an empty root.
            if (index > 0) {
                String substring = filesDir.getAbsolutePath();
                String substring2 = substring.substring(0, index);
                path = (new File(substring2)).getPath();
            }
        }

        // Falls back to the platform's primary external storage directory when no root could be
        // cut out.
        if (path.length() == 0) {
            String storagePath = Environment.getExternalStorageDirectory().toString();
            return storagePath;
        } else {
            return path;
        }
    }

    /**
     * Runs the directory-based lookup, then the heuristic one, and stores "empty" if both fail so
     * later calls return at once; callers only ever see a real path or "", never the marker.
     */
    public final synchronized String getSdcardPath(Context context) {
        if (cachedSdcardPath.length() == 0) {
            cachedSdcardPath = getSdcardPathFromDirs(context);
            if (cachedSdcardPath.length() == 0) {
                cachedSdcardPath = findSdcardPath(context);
            }
            if (cachedSdcardPath.length() == 0) {
                cachedSdcardPath = "empty";
            }
        }
        return cachedSdcardPath.length() != 0 && !Objects.equals(cachedSdcardPath, "empty") ? cachedSdcardPath : "";
    }

    /**
     * Returns the root of the first secondary volume among the app's per-volume external files
     * dirs, e.g. /storage/1A2B-3C4D/Android/data/<package>/files/external gives
     * /storage/1A2B-3C4D, or "" when there is none.
     */
    public static String getSdcardPathFromDirs(Context context) {
        if (BuildConfig.DEBUG) {
            StackTraceElement forLogging = Thread.currentThread().getStackTrace()[3];
            String className = forLogging.getClassName();
            String tag = className.substring(className.lastIndexOf(".") + 1);
            Log.d(tag, "@@@@@@@@@@@@ " + "bringSdcardPath method 1");
        }
        // The primary volume comes first in this array, and entries can be null for volumes that
        // are not mounted, hence the null check.
        File[] dirs = context.getExternalFilesDirs("external");
        for (File dir : dirs) {
            // Skips the primary volume's dir so that only a secondary volume can be returned.
            if (dir != null && !dir.equals(context.getExternalFilesDir("external"))) {
                String absolutePath = dir.getAbsolutePath();
                int index = absolutePath.lastIndexOf("/Android/data");
                if (index >= 0) {
                    String path = dir.getAbsolutePath();
                    String substring = path.substring(0, index);
                    String path1 = new File(substring).getPath();
                    return path1;
                }
                // A dir without the marker is logged and skipped, and the loop moves on to the
                // next volume.
                Log.w("asd", "Unexpected external file dir: " + dir.getAbsolutePath());
            }
        }
        return "";
    }

    /**
     * Only below API 30, starts StorageScanJob.testStorageRoots for the activity without waiting
     * for it to finish.
     */
    public static void checkSdcardReadable(ScanningActivity activity) {
        if (Build.VERSION.SDK_INT < 30) {
            if (BuildConfig.DEBUG) {
                StackTraceElement forLogging = Thread.currentThread().getStackTrace()[3];
                String className = forLogging.getClassName();
                String tag = className.substring(className.lastIndexOf(".") + 1);
                Log.d(tag, "@@@@@@@@@@@@ " + "checkSdcardReadable");
            }
            // Launch the scan job in a coroutine scoped to a fresh job on the main dispatcher.
            CompletableJob job = JobKt.Job(null);
            // The scope pairs a new Job with the main dispatcher, but the Dispatchers.IO context
            // passed to launch replaces that dispatcher, so the scan body runs on the IO pool.
            CoroutineContext scopeContext = job.plus(Dispatchers.getMain());
            Function2<CoroutineScope, Continuation<? super Unit>, Object> scanJob = (scope, continuation) -> new StorageScanJob().testStorageRoots(activity, continuation);
            // The launched job is not kept anywhere, so it cannot be cancelled or awaited through
            // this method.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(scopeContext), Dispatchers.getIO(), CoroutineStart.DEFAULT, scanJob);
        }
    }

    /**
     * Gathers candidate volume roots into a set and drops the primary emulated root. It then
     * picks, in order: the first /storage/XXXX-XXXX candidate, the first candidate not in
     * knownSdcardPaths, /storage/sdcard1 if it exists, the first candidate, and finally the last
     * /storage entry with an XXXX-XXXX name, else "".
     */
    public static String findSdcardPath(Context context) {
        if (BuildConfig.DEBUG) {
            StackTraceElement forLogging = Thread.currentThread().getStackTrace()[3];
            String className = forLogging.getClassName();
            String tag = className.substring(className.lastIndexOf(".") + 1);
            Log.d(tag, "@@@@@@@@@@@@ " + "getSDCardPath method 2");
        }
        // A set keeps a root reported by several sources only once; its iteration order is not
        // insertion order, and that order decides which candidate counts as first below.
        final HashSet<String> out = new HashSet<String>();
        System.getenv("EXTERNAL_STORAGE");
        String rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE");
        String rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");
        if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
            // No emulated storage target; derive the roots from the app's external files dirs.
            File[] files = context.getExternalFilesDirs(null);
            ArrayList<File> existingDirs = new ArrayList<>();

            for (File f : files) {
                if (f != null) {
                    existingDirs.add(f);
                }
            }

            ArrayList<String> dirPaths = new ArrayList<>(existingDirs.size());
            for (File file : existingDirs) {
                dirPaths.add(file.getAbsolutePath());
            }

            for (String path : dirPaths) {
                // Keeps the text before "Android/data", trailing slash included, e.g.
                // /storage/emulated/0/Android/data/<package>/files gives /storage/emulated/0/,
                // whose slash is trimmed later.
                String cuttedPath = path.substring(0, path.indexOf("Android/data"));
                out.add(cuttedPath);
            }
        } else {
            // Device has emulated storage; external storage paths should have userid burned into them.
            String rawUserId = "";
            // The last segment of the primary external dir is kept as a user id only if it parses
            // as an integer, e.g. /storage/emulated/0 gives "0" and the candidate
            // EMULATED_STORAGE_TARGET/0.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            String[] folders = Pattern.compile("/").split(path);
            String lastFolder = folders[folders.length - 1];

            try {
                Integer.valueOf(lastFolder);
            } catch (NumberFormatException e) {
                lastFolder = rawUserId;
            }

            // With no numeric segment, the emulated target itself becomes the candidate.
            if (TextUtils.isEmpty(lastFolder)) {
                rawUserId = rawEmulatedStorageTarget;
            } else {
                rawUserId = rawEmulatedStorageTarget + File.separator + lastFolder;
            }
            out.add(rawUserId);
        }
        // Add all secondary storages
        if (!TextUtils.isEmpty(rawSecondaryStoragesStr)) {
            // Splits SECONDARY_STORAGE on the path separator and keeps the empty pieces between
            // and after separators, e.g. with ":" the value "/a:/b::" becomes "/a", "/b", "", "".
            String pathSeparator = File.pathSeparator;
            Pattern pattern = Pattern.compile(pathSeparator);
            Matcher matcher = pattern.matcher(rawSecondaryStoragesStr);
            List<String> split;
            if (!matcher.find()) {
                // Without any separator, the whole value becomes a single entry.
                split = Collections.singletonList(rawSecondaryStoragesStr.toString());
            } else {
                ArrayList<String> strings = new ArrayList<>(10);
                int start = 0;
                do {
                    strings.add(rawSecondaryStoragesStr.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());

                strings.add(rawSecondaryStoragesStr.subSequence(start, rawSecondaryStoragesStr.length()).toString());
                split = strings;
            }

            // Drop trailing empty entries.
            List<String> trimmedSplit = Collections.emptyList();
            // If every entry is empty, the loop never reaches a non-empty one and trimmedSplit
            // stays the empty list, so no secondary storage is added.
            if (!split.isEmpty()) {
                // Walks back from the end past empty entries; at the first non-empty one, n is its
                // index plus one, which is the number of entries to keep. For "/a", "/b", "", ""
                // the walk stops at "/b", n is 2, and the first two entries are copied.
                ListIterator<String> lIterator = split.listIterator(split.size());

                while (lIterator.hasPrevious()) {
                    if (lIterator.previous().length() == 0) {
                        continue;
                    }
                    int n = lIterator.nextIndex() + 1;
                    if (n < 0) {
                        throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
                    }
                    if (n == 0) {
                        break;
                    }
                    // n equal to the size means no empty entries trailed, so the whole list is
                    // kept.
                    if (n >= split.size()) {
                        trimmedSplit = new ArrayList<>(split);
                        break;
                    }
                    if (n == 1) {
                        if (split.isEmpty()) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        trimmedSplit = Collections.singletonList(split.get(0));
                        break;
                    }

                    ArrayList<String> dst = new ArrayList<>(n);
                    Iterator<String> iterator = split.iterator();
                    int count = 0;

                    while (iterator.hasNext()) {
                        dst.add(iterator.next());
                        ++count;
                        if (count == n) {
                            break;
                        }
                    }

                    int size = dst.size();
                    if (size != 0) {
                        trimmedSplit = size != 1 ? dst : Collections.singletonList(dst.get(0));
                    }
                    break;
                }
            }

            String[] additionalStoragePaths = trimmedSplit.toArray(new String[0]);
            // Adds the remaining entries to the candidate set; empty entries in the middle of the
            // list are kept.
            Collections.addAll(out, Arrays.copyOf(additionalStoragePaths, additionalStoragePaths.length));
        }

        ArrayList<String> trimmedPaths = new ArrayList<>(out.size());
        for (String path : out) {
            // Strips trailing slashes so candidates compare equal to the emulated root and the
            // known paths, e.g. /storage/emulated/0/ becomes /storage/emulated/0.
            trimmedPaths.add(StringsKt.trimEnd(path, '/'));
        }

        String[] allPaths = trimmedPaths.toArray(new String[0]);

        ArrayList<String> candidateSdcardPaths = new ArrayList<>();

        for (String path : allPaths) {
            String emulatedPath;
            // The emulated root is /storage/emulated/0 when that directory exists, otherwise the
            // primary external dir without trailing slashes; it is worked out again for every
            // candidate.
            if (new File("/storage/emulated/0").exists()) {
                emulatedPath = "/storage/emulated/0";
            } else {
                String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                emulatedPath = StringsKt.trimEnd(externalPath, '/');
            }

            // Check that the current path is not the same as the emulated one
            // and that the path is not the default one "/storage/emulated/0"
            boolean pathNotInvalid = true;
            if (Objects.equals(path, emulatedPath) || ((path == null) ? false : path.equalsIgnoreCase("/storage/emulated/0"))) {
                pathNotInvalid = false;
            }

            if (pathNotInvalid) {
                candidateSdcardPaths.add(path);
            }
        }

        String matchedPath = null;
        // Matches a volume directly under /storage named by two groups of four letters or digits
        // joined by a dash, e.g. /storage/1A2B-3C4D.
        String regex = "^/storage/[A-Za-z0-9]{4}-[A-Za-z0-9]{4}$";
        Pattern sdcardHeuristic = Pattern.compile(regex);
        for (String path : candidateSdcardPaths) {
            if (sdcardHeuristic.matcher(path).matches()) {
                matchedPath = path;
                break;
            }
        }

        // Otherwise take the first candidate that is not in the known path list.
        if (matchedPath == null) {
            for (String path : candidateSdcardPaths) {
                // Lowercasing with Locale.ROOT keeps the comparison independent of the device
                // language.
                String lowerPath = path.toLowerCase(Locale.ROOT);
                if (!knownSdcardPaths.contains(lowerPath)) {
                    matchedPath = path;
                    break;
                }
            }

            // With no usable candidate, matchedPath becomes "" so the fallbacks below run.
            if (matchedPath == null) {
                matchedPath = "";
            }
        }

        String trimmedMatch = StringsKt.trimEnd(matchedPath, '/');
        if (trimmedMatch.length() == 0) {
            // Returns /storage/sdcard1 straight away when it exists, skipping the final trim.
            File manualStorage = new File("/storage/sdcard1");
            if (manualStorage.exists()) {
                String absPath = manualStorage.getAbsolutePath();
                return absPath;
            }

            // Otherwise takes the first candidate, or "" when there are no candidates.
            String fallback = !candidateSdcardPaths.isEmpty() ? candidateSdcardPaths.get(0) : null;
            matchedPath = fallback != null ? fallback : "";
        }

        if (matchedPath.length() == 0) {
            // As a last resort, checks each name under /storage for the XXXX-XXXX shape; the loop
            // does not stop at a match, so the last matching entry in listing order wins.
            String pattern = "^[A-Za-z0-9]{4}-[A-Za-z0-9]{4}$";
            Pattern randomVolPattern = Pattern.compile(pattern);
            try {
                File[] files = (new File("/storage")).listFiles();
                // listFiles returns null when /storage cannot be listed, and this is treated as
                // having no entries.
                if (files == null) {
                    files = new File[0];
                }

                for (File f : files) {
                    if (randomVolPattern.matcher(f.getName()).matches()) {
                        matchedPath = "/storage/" + f.getName();
                    }
                }
            } catch (Exception ignored) {
            }
        }

        // Trailing slashes are trimmed from whatever path was chosen.
        return StringsKt.trimEnd(matchedPath, '/');
    }

    /**
     * Opens the system folder picker for a document tree and hands its result to onResult through
     * the activity's launcher; any exception while building or launching the intent shows a
     * message dialog instead.
     */
    public final void openSdcardTree(StorageAccessActivity activity, Function1 onResult) {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            // EXTRA_INITIAL_URI exists from API 26, so only there is the picker pointed at the
            // sdcard root, and only when a root URI could be built.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                Uri initialUri = getExternalFilesDirUri(activity);
                if (initialUri != null) {
                    intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri);
                    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                }
            }
            activity.launchWithCallback(intent, onResult);
        } catch (Exception exception) {
            AdUtils.showMessageDialog(activity, "Sorry", "Some problems are there, It happens in only few devices.");

        }

    }

    /**
     * Builds the document-provider root URI of the sdcard volume from the volume id in its path;
     * returns null when there is no sdcard path or anything throws.
     */
    public final Uri getExternalFilesDirUri(StorageAccessActivity activity) {
        try {
            String privatePath = getSdcardPath(activity);
            String delim = "/";
            Pattern pattern = Pattern.compile(delim);
            // Splits the path on "/" and keeps the empty pieces, so /storage/1A2B-3C4D gives "",
            // "storage", "1A2B-3C4D" and the volume id sits at index 2.
            Matcher nativeMatcher = pattern.matcher(privatePath);
            String[] parts;

            if (!nativeMatcher.find()) {
                parts = new String[]{privatePath.toString()};
            } else {
                ArrayList<String> tokenList = new ArrayList<>(10);
                int createdInstanceCount = 0;
                do {
                    tokenList.add(privatePath.subSequence(createdInstanceCount, nativeMatcher.start()).toString());
                    createdInstanceCount = nativeMatcher.end();
                } while (nativeMatcher.find());

                tokenList.add(privatePath.subSequence(createdInstanceCount, privatePath.length()).toString());
                parts = tokenList.toArray(new String[0]);
            }

            // Now parse volumeId
            if (parts.length < 3) {
                String msg = "Could not extract volumeId from app's private files path '" + privatePath + "'";
                if (BuildConfig.DEBUG) {
                    StackTraceElement element = Thread.currentThread().getStackTrace()[3];
                    String className = element.getClassName();
                    String tag = className.substring(className.lastIndexOf(".") + 1);
                    Log.i(tag, "@@@@@@@@@@@@ " + msg);
                }
                return null;
            }

            String volumeId = parts[2];
            String log = "volumeId :: " + volumeId;
            if (BuildConfig.DEBUG) {
                StackTraceElement element = Thread.currentThread().getStackTrace()[3];
                String className = element.getClassName();
                String tag = className.substring(className.lastIndexOf(".") + 1);
                Log.i(tag, "@@@@@@@@@@@@ " + log);
            }
            // The root id passed is the volume id, under the authority of the external storage
            // document provider.
            Uri externalStorageRootUri = DocumentsContract.buildRootUri(DocumentsContract.EXTERNAL_STORAGE_PROVIDER_AUTHORITY, volumeId);
            return externalStorageRootUri;

        } catch (Exception e) {
            Log.w("TAG", "getExternalFilesDirUri exception", e);
        }
        return null;
    }


}
