/*
 * Groups static helpers for several separate jobs: writing tagged, size-prefixed fields into a
 * Parcel; converting between streaming JSON, org.json trees and Bundles; setting up TextView text
 * and baseline layout; computing list scrollbar metrics; parsing path strings into PathNode
 * arrays; and finding a class loader through a named thread. The Parcel writers share one framing:
 * writeHeader writes a tag word and a zero size placeholder and returns the position after it, the
 * payload follows, and finishParcelField must then be called with that position to patch the size
 * in. The only shared mutable state is the two static fields used by the synchronized
 * getDynamiteClassLoader. The class is abstract and also declares drag, scroll, key and display
 * callbacks for subclasses, which the static helpers do not call.
 */
package app.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;
import android.util.Log;
import android.util.Size;
import android.util.SizeF;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import ads.util.AdUtils;

import adlog.AdLogger;

import app.compat.ApiCompat;
import app.folder.MultiTypeHolder;

import progress.ProgressTracker;

import support.EdgeHelper;
import support.FontConfig;
import support.FontLoader;
import support.SignatureReaderApi28;

import com.google.android.gms.internal.ads.io0;
import com.midatec.files_sdcard.activity.MoveToSdcardActivity;

import common.LogUtil;

import dispatch.TaskDispatcher;

import dispatched.DispatchedTask;

import filetypes.FileTypeUtils;

import folders.FileCollection;
import folders.FolderInfo;

import fonts.FontQuery;

import helpers.Helpers;

import lists.ListLayout;
import lists.ListState;

import locales.LocaleWrapper;

import modes.ModeHandle;

import paths.PathNode;

import platform.ApiLevel;

import reflection.ReflectionCache;

import resources.ColorLists;

import signing.SignatureReader;

import storage.BuildConfig;

import styles.StyledAttributes;

import taskbase.TaskBase;

import tasks.InterceptorKey;
import tasks.Task;
import tasks.TaskInterceptor;

import text.TextParams;

import textmode.ActionModeCallbackWrapper;

import tuples.Tuple;

import viewmodel.ViewModelFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MiscUtils {
    /**
     * Cached result of getDynamiteClassLoader. Once it is non-null it is returned without any
     * thread scan; while it stays null, each call runs the lookup again.
     */
    public static ClassLoader dynamiteClassLoader = null;
    /**
     * Thread whose context class loader is read by getDynamiteClassLoader. It is stored even when
     * the scan could not find or create it, in which case it stays null and the next call scans
     * again.
     */
    public static Thread dynamiteLoaderThread = null;


    /**
     * A null list writes nothing, so the field is absent from the parcel. Otherwise the list goes
     * between writeHeader and finishParcelField, so its byte size lands in the header's
     * placeholder.
     */
    public static void writeStringListField(Parcel parcel, int field, List<String> values) {
        if(values == null) return;
        int header = writeHeader(parcel, field);
        parcel.writeStringList(values);
        finishParcelField(parcel, header);
    }


    /**
     * Writes the element count and then one record per element. A null element is a single 0 int.
     * A non-null element is an int holding the byte length of its parcelled form, followed by
     * those bytes. For example, a value that writes 12 bytes starting at position 100 leaves 12 at
     * position 100 and its data at 104 to 116.
     */
    public static <T extends Parcelable> void writeParcelableArrayField(Parcel parcel, int field, T[] values, int flags) {
        if(values == null) return;
        int header = writeHeader(parcel, field);

        final int length = values.length;
        parcel.writeInt(length);
        for(int i=0; i<length; i++) {
            T value = values[i];
            if(value == null) {
                parcel.writeInt(0);
                continue;
            }

            // Reserve room for the value's size and fill it in once the value is written.
            int sizeAddr = parcel.dataPosition();
            // Placeholder only. It is overwritten with the value's byte length once writeToParcel
            // has run and the length is known.
            parcel.writeInt(1);

            int valueStart = parcel.dataPosition();
            value.writeToParcel(parcel, flags);
            int valueEnd = parcel.dataPosition();
            // Seeks back to the placeholder. The following writeInt overwrites it in place rather
            // than appending.
            parcel.setDataPosition(sizeAddr);

            int valueSize = valueEnd - valueStart;
            parcel.writeInt(valueSize);

            // Restores the position to just past the value so the next element is appended after
            // it, not over it.
            parcel.setDataPosition(valueEnd);
        }
        finishParcelField(parcel, header);
    }


    /**
     * Same record layout as writeParcelableArrayField: a count, then 0 for a null element or the
     * byte length followed by the data. Each element is written with flags 0 because this overload
     * takes no flags argument.
     */
    public static <T extends Parcelable> void writeParcelableListField(Parcel parcel, int field, List<T> values) {
        if(values == null) return;

        int header = writeHeader(parcel, field);
        final int length = values.size();
        parcel.writeInt(length);

        for(int i=0; i<length; i++) {
            T value = values.get(i);
            if(value == null) {
                parcel.writeInt(0);
                continue;
            }

            // Reserve room for the value's size and fill it in once the value is written.
            int sizeAddr = parcel.dataPosition();
            parcel.writeInt(1);

            int valueStart = parcel.dataPosition();
            value.writeToParcel(parcel, 0);
            int valueEnd = parcel.dataPosition();
            parcel.setDataPosition(sizeAddr);

            int valueSize = valueEnd - valueStart;
            parcel.writeInt(valueSize);

            parcel.setDataPosition(valueEnd);
        }
        finishParcelField(parcel, header);
    }


    /**
     * The first int packs 0xFFFF into the upper 16 bits and the field number into the lower 16,
     * the same layout writeIntPair gives with 0xFFFF as the second part. A field number wider than
     * 16 bits would spill into the marker bits. The second int is a zero placeholder for the
     * payload size. The returned position, just past that placeholder, is what finishParcelField
     * needs; starting at 0, it returns 8.
     */
    public static int writeHeader(Parcel parcel, int field) {
        int value = 0xFFFF0000 | field;
        parcel.writeInt(value);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Maps a single-bit flag from 1 to 512 to its bit index from 0 to 9, so 64 gives 6. Zero,
     * combined flags such as 3, and any larger value throw IllegalArgumentException.
     */
    public static int typeToIndex(int type) {
        switch (type) {
            case 1: return 0;
            case 2: return 1;
            case 4: return 2;
            case 8: return 3;
            case 16: return 4;
            case 32: return 5;
            case 64: return 6;
            case 128: return 7;
            case 256: return 8;
            case 512: return 9;
            default:
                throw new IllegalArgumentException(LogUtil.appendInt("type needs to be >= FIRST and <= LAST, type=", type));
        }
    }

    /**
     * Bundle.getBundle yields null both when the key is missing and when it holds a value of
     * another type. Both cases end in the exception, so callers get either a non-null Bundle or a
     * throw.
     */
    public static final Bundle getRequiredBundle(String key, Bundle bundle) {
        Bundle bundle2 = bundle.getBundle(key);
        if (bundle2 != null) {
            return bundle2;
        }
        throw new IllegalArgumentException(LogUtil.concat("No valid saved state was found for the key '", key, "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."));
    }

    /**
     * Synchronized on the class, so the static fields are read and written by one caller at a
     * time. Under the main thread's thread group it finds or creates a child group named
     * "dynamiteLoader", and inside that group finds or starts a thread named "GmsDynamite". It
     * then returns that thread's context class loader and caches it. A SecurityException while
     * scanning is logged and leaves the thread null, which makes the result null and uncached.
     */
    public static synchronized ClassLoader getDynamiteClassLoader() {
        if (dynamiteClassLoader == null) {
            // If an earlier call stored the thread but got a null loader back, the group scan is
            // skipped and the stored thread is read again.
            Thread newThread = dynamiteLoaderThread;
            ClassLoader loader = null;
            if (newThread == null) {
                ThreadGroup rootThreadGroup = Looper.getMainLooper().getThread().getThreadGroup();
                if (rootThreadGroup != null) {
                    // Holds the Void.class monitor while enumerating and creating, so any other
                    // code locking that same object cannot run during the group and thread setup.
                    synchronized (Void.class) {
                        try {
                            int childGroupCount = rootThreadGroup.activeGroupCount();
                            // The array is sized from activeGroupCount and filled by enumerate,
                            // and the search loop runs over that count.
                            ThreadGroup[] childGroups = new ThreadGroup[childGroupCount];
                            ThreadGroup dynamiteThreadGroup = null;
                            rootThreadGroup.enumerate(childGroups);
                            int i = 0;
                            while (i < childGroupCount) {
                                if ("dynamiteLoader".equals(childGroups[i].getName())) {
                                    dynamiteThreadGroup = childGroups[i];
                                    break;
                                }
                                i++;
                            }
                            if (dynamiteThreadGroup == null) {
                                // No group with that name was found, so one is created as a child
                                // of the main thread's group so that later scans find it.
                                dynamiteThreadGroup = new ThreadGroup(rootThreadGroup, "dynamiteLoader");
                            }

                            // Get the "GmsDynamite" thread from the group if it exists.
                            int childThreadCount = dynamiteThreadGroup.activeCount();
                            Thread[] childThreads = new Thread[childThreadCount];
                            dynamiteThreadGroup.enumerate(childThreads);
                            for (int j = 0; j < childThreadCount; j++) {
                                Thread thread = childThreads[j];
                                if ("GmsDynamite".equals(thread.getName())) {
                                    newThread = thread;
                                    break;
                                }
                            }

                            if (newThread == null) {

                                // Create the "GmsDynamite" thread in the dynamiteLoader group
                                // and start it.
                                newThread = new LoaderThread(dynamiteThreadGroup, "GmsDynamite");
                                // The new thread starts with a null context class loader. The
                                // loader read later is whatever that thread's context class loader
                                // holds at that moment.
                                newThread.setContextClassLoader(null);
                                newThread.start();
                            }
                        } catch (SecurityException e) {
                            Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.getMessage());
                        }
                    }
                }
                // Stores the thread even when it is null after a SecurityException, so a later
                // call repeats the scan instead of reading a thread that does not exist.
                dynamiteLoaderThread = newThread;
            }
            if (newThread != null) {
                // Reads the loader while holding the thread's own monitor.
                synchronized (newThread) {

                    // Take the thread's context classloader.
                    try {
                        // dynamiteLoaderThread equals newThread here, since it was either read
                        // into newThread at the start or assigned from it just above.
                        loader = dynamiteLoaderThread.getContextClassLoader();
                    } catch (SecurityException e2) {
                        Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e2.getMessage());
                    }
                }
            }
            // A null loader is cached as null, so the next call goes through the lookup again.
            dynamiteClassLoader = loader;
        }
        return dynamiteClassLoader;
    }

    /**
     * Appends to the given list, or to a new one when it is null, and returns that list. A null
     * array leaves the list unchanged. An exception from getString propagates and leaves the
     * elements already added in the list.
     */
    public static List<String> jsonArrayToStringList(JSONArray json, ArrayList<String> results) throws JSONException {
        if(results == null) {
            results = new ArrayList<>();
        }
        if(json != null) {
            for (int i = 0; i < json.length(); i++) {
                results.add(json.getString(i));
            }
        }
        return results;
    }

    /**
     * On API 28 and above it asks ApiCompat for the view's own metrics params. Below that it
     * builds the params from a copy of the view's paint, its break strategy, its hyphenation
     * frequency and a text direction heuristic chosen from the view's state. The heuristic
     * defaults to FIRSTSTRONG_LTR.
     */
    public static TextParams createPrecomputedTextParams(final AppCompatTextView textView) {
        if (Build.VERSION.SDK_INT >= 28) {
            return new TextParams(ApiCompat.getTextMetricsParams(textView));
        }
        // Copying the paint means later changes to the view's paint do not alter the returned
        // params.
        TextPaint textPaint = new TextPaint(textView.getPaint());
        TextDirectionHeuristic textDir = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        final int breakStrategy = textView.getBreakStrategy();
        final int hyphenationFrequency = textView.getHyphenationFrequency();
        // Password-masked text is always laid out left to right, whatever the layout or text
        // direction says.
        if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            textDir = TextDirectionHeuristics.LTR;
        }
        else if (Build.VERSION.SDK_INT >= 28 && (textView.getInputType() & 0xF) == 0x3) {
            final byte directionality = Character.getDirectionality(ApiCompat.getDigitStrings(LocaleWrapper.wrap(textView.getTextLocale()))[0].codePointAt(0));
            if (directionality == 1 || directionality == 2) {
                textDir = TextDirectionHeuristics.RTL;
            }
            else {
                textDir = TextDirectionHeuristics.LTR;
            }
        }
        else {
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL. It matters only in the default
            // branch below.
            final boolean isRtl = textView.getLayoutDirection() == 1;
            // Maps the View text direction constants: 2 is anyRtl, 3 is ltr, 4 is rtl, 5 is
            // locale, 6 is firstStrongLtr and keeps the default, and 7 is firstStrongRtl. Any
            // other value, such as inherit or firstStrong, picks FIRSTSTRONG_RTL in an RTL layout
            // and otherwise keeps FIRSTSTRONG_LTR.
            switch (textView.getTextDirection()) {
                case 2:
                    textDir = TextDirectionHeuristics.ANYRTL_LTR;
                    break;
                case 3:
                    textDir = TextDirectionHeuristics.LTR;
                    break;
                case 4:
                    textDir = TextDirectionHeuristics.RTL;
                    break;
                case 5:
                    textDir = TextDirectionHeuristics.LOCALE;
                    break;
                case 6:
                    break;
                case 7:
                    textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    break;
                default:
                    if (isRtl) {
                        textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    }
                    break;
            }
        }
        return new TextParams(textPaint, textDir, breakStrategy, hyphenationFrequency);
    }

    /**
     * Expects the reader to be positioned at an array and consumes it through its closing bracket.
     * Each element is read with nextString, so an element that is a nested array or object makes
     * the read fail.
     */
    public static ArrayList<String> readStringList(JsonReader in) throws IOException {
        ArrayList<String> results = new ArrayList<>();
        in.beginArray();
        while(in.hasNext()) {
            results.add(in.nextString());
        }
        in.endArray();
        return results;
    }

    /**
     * The header argument is the position returned by writeHeader. The size placeholder sits 4
     * bytes before it, and the size counts only the bytes written after it. With header 8 and end
     * 40, it writes 32 at position 4 and then moves back to 40 so later writes append.
     */
    public static void finishParcelField(Parcel parcel, int header) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(header-4);
        int size = end - header;
        parcel.writeInt(size);
        parcel.setDataPosition(end);
    }

    /**
     * Puts p1 in the low 16 bits and p2 in the high 16, so p1=5 and p2=4 give 0x00040005. A p1
     * that is negative or wider than 16 bits sets high bits and mixes with p2.
     */
    public static void writeIntPair(Parcel parcel, int p1, int p2) {
        int value = p1 | (p2 << 16);
        parcel.writeInt(value);
    }

    /**
     * Consumes one whole object, recursing through readJsonArray and itself for nested values.
     * Every number is read as a double, so 3 becomes 3.0. A JSON null, or any token outside the
     * five handled kinds, throws IllegalStateException with the token's name.
     */
    public static JSONObject readJsonObject(JsonReader in) throws IOException, JSONException {
        final JSONObject json = new JSONObject();
        in.beginObject();
        while (in.hasNext()) {
            final String name = in.nextName();
            final JsonToken peek = in.peek();
            if (JsonToken.BEGIN_ARRAY.equals(peek)) {
                json.put(name, (Object)readJsonArray(in));
            }
            else if (JsonToken.BEGIN_OBJECT.equals(peek)) {
                json.put(name, (Object)readJsonObject(in));
            }
            else if (JsonToken.BOOLEAN.equals(peek)) {
                json.put(name, in.nextBoolean());
            }
            else if (JsonToken.NUMBER.equals(peek)) {
                json.put(name, in.nextDouble());
            }
            else {
                if (!JsonToken.STRING.equals(peek)) {
                    throw new IllegalStateException("unexpected json token: ".concat(String.valueOf(peek)));
                }
                json.put(name, (Object)in.nextString());
            }
        }
        in.endObject();
        return json;
    }

    /**
     * Mirror of readJsonObject for arrays, with the same number and null rules: numbers come back
     * as doubles and a JSON null value throws.
     */
    public static JSONArray readJsonArray(final JsonReader jsonReader) throws IOException, JSONException {
        final JSONArray array = new JSONArray();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            final JsonToken peek = jsonReader.peek();
            if (JsonToken.BEGIN_ARRAY.equals(peek)) {
                array.put((Object)readJsonArray(jsonReader));
            }
            else if (JsonToken.BEGIN_OBJECT.equals(peek)) {
                array.put((Object)readJsonObject(jsonReader));
            }
            else if (JsonToken.BOOLEAN.equals(peek)) {
                array.put(jsonReader.nextBoolean());
            }
            else if (JsonToken.NUMBER.equals(peek)) {
                array.put(jsonReader.nextDouble());
            }
            else {
                if (!JsonToken.STRING.equals(peek)) {
                    throw new IllegalStateException("unexpected json token: ".concat(String.valueOf(peek)));
                }
                array.put((Object)jsonReader.nextString());
            }
        }
        jsonReader.endArray();
        return array;
    }

    /**
     * Writes keys in the order jsonObject.keys() yields them, recursing into nested objects and
     * arrays. Any other value, for example JSONObject.NULL, raises a JSONException. That
     * exception, like any from get, is rethrown wrapped in an IOException, so callers handle a
     * single checked type.
     */
    public static void writeJsonObject(final JsonWriter jsonWriter, final JSONObject jsonObject) throws IOException {
        try {
            jsonWriter.beginObject();
            final Iterator<String> keys = (Iterator<String>)jsonObject.keys();
            while (keys.hasNext()) {
                final String next = keys.next();
                final Object value = jsonObject.get(next);
                if (value instanceof String) {
                    jsonWriter.name(next).value((String)value);
                }
                else if (value instanceof Number) {
                    jsonWriter.name(next).value((Number)value);
                }
                else if (value instanceof Boolean) {
                    jsonWriter.name(next).value((boolean)value);
                }
                else if (value instanceof JSONObject) {
                    // name() returns the same writer, so the nested object is written as the value
                    // of this key.
                    writeJsonObject(jsonWriter.name(next), (JSONObject)value);
                }
                else {
                    if (!(value instanceof JSONArray)) {
                        final String value2 = String.valueOf(value);
                        throw new JSONException("unable to write field: " + value2);
                    }
                    writeJsonArray(jsonWriter.name(next), (JSONArray)value);
                }
            }
            jsonWriter.endObject();
        }
        catch (JSONException ex) {
            throw new IOException((Throwable)ex);
        }
    }

    /**
     * Array counterpart of writeJsonObject with the same type rules. Elements are written without
     * names, and unsupported values end as a wrapped IOException.
     */
    public static void writeJsonArray(final JsonWriter jsonWriter, final JSONArray jsonArray) throws IOException {
        try {
            jsonWriter.beginArray();
            for (int i = 0; i < jsonArray.length(); ++i) {
                final Object value = jsonArray.get(i);
                if (value instanceof String) {
                    jsonWriter.value((String)value);
                }
                else if (value instanceof Number) {
                    jsonWriter.value((Number)value);
                }
                else if (value instanceof Boolean) {
                    jsonWriter.value((boolean)value);
                }
                else if (value instanceof JSONObject) {
                    writeJsonObject(jsonWriter, (JSONObject)value);
                }
                else {
                    if (!(value instanceof JSONArray)) {
                        final String value2 = String.valueOf(value);
                        throw new JSONException("unable to write field: " + value2);
                    }
                    writeJsonArray(jsonWriter, (JSONArray)value);
                }
            }
            jsonWriter.endArray();
        }
        catch (JSONException ex) {
            throw new IOException((Throwable)ex);
        }
    }
    /**
     * Anything that is not a TaskBase is returned as given. For a TaskBase the result is computed
     * once and stored in its intercepted field, so repeated calls return the same object. If the
     * task's context holds an interceptor under InterceptorKey.KEY, the task is wrapped in a
     * DispatchedTask; that interceptor must be a TaskDispatcher or the cast throws. Otherwise the
     * task itself is stored and returned.
     */
    public static Task interceptContinuation(Task continuation) {
        final boolean isBase = continuation instanceof TaskBase;
        TaskBase base = null;
        if (isBase) {
            base = (TaskBase)continuation;
        }
        if (base == null) {
            return continuation;
        }
        Task intercepted = base.intercepted;
        if (intercepted == null) {
            final TaskInterceptor interceptor = (TaskInterceptor)base.getContext().get(InterceptorKey.KEY);
            if (interceptor != null) {
                intercepted = new DispatchedTask((TaskDispatcher)interceptor, base);
            }
            else {
                intercepted = base;
            }
            base.intercepted = intercepted;
        }
        return intercepted;
    }

    /**
     * getJSONObject throws both when the key is missing and when it holds a non-object value. In
     * either case a new empty object is stored under the key, so {"a":5} with key "a" becomes
     * {"a":{}}. The returned object is the one held in json, so later puts into it show up in the
     * parent.
     */
    public static JSONObject getOrCreateJsonObject(JSONObject json, String key) throws JSONException {
        try {
            return json.getJSONObject(key);
        }
        catch(JSONException e) {
            JSONObject newJson = new JSONObject();
            json.put(key, newJson);
            return newJson;
        }
    }

    /**
     * A null input gives null. Otherwise each key is copied by its runtime type: Boolean, Double,
     * Integer, Long and String go in directly, nested objects become nested Bundles, and arrays
     * become typed arrays. Empty arrays are skipped silently. Values of other types are logged
     * through AdLogger and left out.
     */
    public static Bundle jsonToBundle(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            Iterator<String> iterator = json.keys();
            Bundle bundle = new Bundle();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = json.opt(key);
                if (value == null) {
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean)value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double)value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer)value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long)value);
                } else if (value instanceof String) {
                    bundle.putString(key, (String)value);
                } else {
                    Object ret;
                    int i;
                    if (value instanceof JSONArray) {
                        JSONArray arrayVal = (JSONArray)value;
                        if (arrayVal.length() == 0) {
                            continue;
                        }

                        int len = arrayVal.length();
                        ret = null;

                        // Stops at the first element that is not null. That element's type then
                        // decides how every element of the array is converted.
                        for(i = 0; ret == null && i < len; ++i) {
                            if (!arrayVal.isNull(i)) {
                                ret = arrayVal.opt(i);
                            } else {
                                ret = null;
                            }
                        }

                        // Every element is null, so the key is logged and omitted from the bundle.
                        if (ret == null) {
                            AdLogger.logMessage("Expected JSONArray with at least 1 non-null element for key:" + key);
                        } else {
                            Bundle[] bundleArray;
                            if (ret instanceof JSONObject) {
                                // Objects become a Bundle array of the same length, and null
                                // entries stay null in that array.
                                bundleArray = new Bundle[len];

                                for(i = 0; i < len; ++i) {
                                    bundleArray[i] = !arrayVal.isNull(i) ? jsonToBundle(arrayVal.optJSONObject(i)) : null;
                                }

                                bundle.putParcelableArray(key, bundleArray);
                            } else if (ret instanceof Number) {
                                // Numbers become a double array. optDouble returns NaN for entries
                                // it cannot read as a number, so [1, 2.5] gives {1.0, 2.5}.
                                double[] doubleArray = new double[arrayVal.length()];

                                for(i = 0; i < len; ++i) {
                                    doubleArray[i] = arrayVal.optDouble(i);
                                }

                                bundle.putDoubleArray(key, doubleArray);
                            } else if (ret instanceof CharSequence) {
                                // Strings become a String array with nulls kept in place.
                                String[] stringArray = new String[len];

                                for(i = 0; i < len; ++i) {
                                    stringArray[i] = !arrayVal.isNull(i) ? arrayVal.optString(i) : null;
                                }

                                bundle.putStringArray(key, stringArray);
                            } else if (ret instanceof Boolean) {
                                boolean[] boolArray = new boolean[len];

                                for(i = 0; i < len; ++i) {
                                    // optBoolean falls back to false for entries that are not
                                    // booleans.
                                    boolArray[i] = arrayVal.optBoolean(i);
                                }

                                bundle.putBooleanArray(key, boolArray);
                            } else {
                                AdLogger.logMessage("JSONArray with unsupported type " + ret.getClass().getCanonicalName() + " for key:" + key);
                            }
                        }
                    } else if (value instanceof JSONObject) {
                        bundle.putBundle(key, jsonToBundle((JSONObject)value));
                    } else {
                        AdLogger.logMessage("Unsupported type for key:" + key);
                    }
                }
            }

            return bundle;
        }
    }

    /**
     * The threshold is inclusive: a font scale of exactly 1.3 counts as large and 1.15 does not.
     */
    public static boolean isLargeFontScale(Context context) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        return fontScale >= 1.3f;
    }
    /**
     * A null input gives null. An IOException while writing is logged and also gives null, never a
     * partial string.
     */
    public static String toJsonString(io0 formatDefinition) {
        if(formatDefinition == null) {
            return null;
        }
        StringWriter writer = new StringWriter();
        try {
            JsonWriter jsonWriter = new JsonWriter(writer);
            writeJsonValue(jsonWriter, formatDefinition);
            jsonWriter.close();
        } catch (IOException e) {
            AdLogger.logError("Error when writing JSON.", e);
            return null;
        }

        return writer.toString();
    }

    /**
     * Recursive writer. Numbers, booleans and strings are written directly, io0 values go through
     * writeJsonObject, Maps become objects and Lists become arrays. Map entries whose key is not a
     * String are dropped. A null, or any value of another type, is written as a JSON null rather
     * than raising an error.
     */
    public static void writeJsonValue(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Number) {
            writer.value((Number)value);
        } else if (value instanceof Boolean) {
            writer.value(((Boolean)(value)).booleanValue());
        } else if (value instanceof String) {
            writer.value((String)value);
        } else if (value instanceof io0) {
            writeJsonObject(writer, ((io0)value).d);
        } else {
            Iterator iterator;
            if (value instanceof Map) {
                writer.beginObject();
                iterator = ((Map)value).entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    Object entryKey = entry.getKey();
                    if (entryKey instanceof String) {
                        Object entryValue = entry.getValue();
                        writeJsonValue(writer.name((String)entryKey), entryValue);
                    }
                }

                writer.endObject();
            } else if (value instanceof List) {
                writer.beginArray();
                iterator = ((List)value).iterator();

                while(iterator.hasNext()) {
                    Object element = iterator.next();
                    writeJsonValue(writer, element);
                }

                writer.endArray();
            } else {
                writer.nullValue();
            }
        }

    }
    public static void findViewParent(EditorInfo editorInfo, InputConnection inputConn, TextView textView) {
        if (inputConn != null && editorInfo.hintText == null) {
            // Walks up the view hierarchy without acting on any parent.
            for (ViewParent parent = textView.getParent(); parent instanceof View; parent = parent.getParent()) {
            }
        }
    }
    /**
     * Follows every path element except the last, so the result is the object that would hold the
     * last key. For {"a","b","c"} it returns json.a.b. A missing or non-object step gives null. A
     * path of length 0 or 1 returns json itself.
     */
    public static JSONObject getNestedJsonObject(JSONObject json, String[] path) {
        for(int i=0; i<path.length-1; i++) {
            if(json == null) {
                return null;
            }
            json = json.optJSONObject(path[i]);
        }
        return json;
    }
    /**
     * Does nothing when both arguments are the same object, because Throwable.addSuppressed
     * rejects suppressing itself. Below API 19 it uses the cached reflective method and does
     * nothing if that is null. A null API level takes the direct call. Any failure is rethrown
     * through sneakyThrow without being wrapped.
     */
    public static void addSuppressedException(final Throwable throwable, final Throwable exception) {
        try {
            if (throwable != exception) {
                final Integer apiLevel = ApiLevel.version;
                if (apiLevel != null && apiLevel < 19) {
                    final Method addSuppressed = ReflectionCache.addSuppressedMethod;
                    if (addSuppressed != null) {
                        addSuppressed.invoke(throwable, exception);
                    }
                }
                else {
                    throwable.addSuppressed(exception);
                }
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    /**
     * Each tuple's first element is cast to String as the key, and a non-String key throws
     * ClassCastException. A null value is stored as a null String. The order of the checks
     * matters: Bundle is tested before Parcelable because a Bundle is Parcelable, and the
     * primitive array types are tested before Serializable because arrays are Serializable. Any
     * other type ends in IllegalArgumentException.
     */
    public static final Bundle toBundle(final Tuple... array) {
        final int n = 0;
        final Bundle bundle = new Bundle(array.length);
        for (int length = array.length, i = n; i < length; ++i) {
            final Tuple entry = array[i];
        final String key = (String)entry.first;
        final Object value = entry.second;
        if (value == null) {
            bundle.putString(key, (String)null);
        }
        else if (value instanceof Boolean) {
            bundle.putBoolean(key, (boolean)value);
        }
        else if (value instanceof Byte) {
            bundle.putByte(key, ((Number)value).byteValue());
        }
        else if (value instanceof Character) {
            bundle.putChar(key, (char)value);
        }
        else if (value instanceof Double) {
            bundle.putDouble(key, ((Number)value).doubleValue());
        }
        else if (value instanceof Float) {
            bundle.putFloat(key, ((Number)value).floatValue());
        }
        else if (value instanceof Integer) {
            bundle.putInt(key, ((Number)value).intValue());
        }
        else if (value instanceof Long) {
            bundle.putLong(key, ((Number)value).longValue());
        }
        else if (value instanceof Short) {
            bundle.putShort(key, ((Number)value).shortValue());
        }
        else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle)value);
        }
        else if (value instanceof CharSequence) {
            bundle.putCharSequence(key, (CharSequence)value);
        }
        else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable)value);
        }
        else if (value instanceof boolean[]) {
            bundle.putBooleanArray(key, (boolean[])value);
        }
        else if (value instanceof byte[]) {
            bundle.putByteArray(key, (byte[])value);
        }
        else if (value instanceof char[]) {
            bundle.putCharArray(key, (char[])value);
        }
        else if (value instanceof double[]) {
            bundle.putDoubleArray(key, (double[])value);
        }
        else if (value instanceof float[]) {
            bundle.putFloatArray(key, (float[])value);
        }
        else if (value instanceof int[]) {
            bundle.putIntArray(key, (int[])value);
        }
        else if (value instanceof long[]) {
            bundle.putLongArray(key, (long[])value);
        }
        else if (value instanceof short[]) {
            bundle.putShortArray(key, (short[])value);
        }
        else if (value instanceof Object[]) {
            // Object arrays are sorted by their declared component type, not by their contents.
            // String is tested before CharSequence because String implements it. An array whose
            // component type is Serializable is stored whole via putSerializable, and any other
            // component type throws.
            final Class<?> componentType = value.getClass().getComponentType();
            if (Parcelable.class.isAssignableFrom(componentType)) {
                bundle.putParcelableArray(key, (Parcelable[])value);
            }
            else if (String.class.isAssignableFrom(componentType)) {
                bundle.putStringArray(key, (String[])value);
            }
            else if (CharSequence.class.isAssignableFrom(componentType)) {
                bundle.putCharSequenceArray(key, (CharSequence[])value);
            }
            else {
                if (!Serializable.class.isAssignableFrom(componentType)) {
                    throw new IllegalArgumentException("Illegal value array type " + componentType.getCanonicalName() + " for key \"" + key + '\"');
                }
                bundle.putSerializable(key, (Serializable)value);
            }
        }
        else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable)value);
        }
        else if (value instanceof IBinder) {
            bundle.putBinder(key, (IBinder)value);
        }
        else if (value instanceof Size) {
            bundle.putSize(key, (Size)value);
        }
        else {
            if (!(value instanceof SizeF)) {
                throw new IllegalArgumentException("Illegal value type " + value.getClass().getCanonicalName() + " for key \"" + key + '\"');
            }
            bundle.putSizeF(key, (SizeF)value);
        }
        }
        return bundle;
    }
    /**
     * Returns true when both arrays have the same length and each pair of nodes has the same type
     * and the same number of params. The param values are not compared. If either array is null
     * the result is false, even when both are null.
     */
    public static boolean pathNodesMatch(final PathNode[] array, final PathNode[] array2) {
        if (array != null && array2 != null) {
            if (array.length != array2.length) {
                return false;
            }
            for (int i = 0; i < array.length; ++i) {
                final PathNode node = array[i];
                final PathNode other = array2[i];
                if (node.type != other.type || node.params.length != other.params.length) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    /**
     * The arguments are fromIndex, toIndex and size. Bounds are checked before order, so (0, 6, 5)
     * throws IndexOutOfBoundsException and (3, 2, 5) throws IllegalArgumentException. (4, 2, 1)
     * also gets the bounds exception, because 2 exceeds 1.
     */
    public static void checkFromToIndex(final int i, final int j, final int k) {
        if (i < 0 || j > k) {
            throw new IndexOutOfBoundsException("fromIndex: " + i + ", toIndex: " + j + ", size: " + k);
        }
        if (i <= j) {
            return;
        }
        throw new IllegalArgumentException("fromIndex: " + i + " > toIndex: " + j);
    }

    /**
     * Below API 28 the top padding is px plus the font's top metric, or its ascent when font
     * padding is excluded. That metric is negative, so top=-20 and px=30 give padding 10, which
     * puts the first baseline 30 px below the top. When px is no larger than the metric's
     * magnitude, the padding is left unchanged.
     */
    public static void setFirstBaselineToTopHeight(TextView textView, int px) {
        Helpers.checkNonNegative(px);
        if (Build.VERSION.SDK_INT >= 28) {
            ApiCompat.setFirstBaselineToTopHeight(textView, px);
        } else {
            Paint.FontMetricsInt fontMetrics = textView.getPaint().getFontMetricsInt();
            int fontMetricsTop = textView.getIncludeFontPadding() ? fontMetrics.top : fontMetrics.ascent;
            if (px > Math.abs(fontMetricsTop)) {
                textView.setPadding(textView.getPaddingLeft(), px + fontMetricsTop, textView.getPaddingRight(), textView.getPaddingBottom());
            }

        }
    }

    /**
     * RuntimeExceptions from closing are rethrown and checked exceptions are swallowed. A null
     * cursor does nothing.
     */
    public static void closeQuietly(final Cursor cursor) {
        if (cursor != null) {
            try {
                LogUtil.closeCursor(cursor);
            }
            catch (RuntimeException ex) {
                throw ex;
            }
            catch (Exception ex2) {}
        }
    }
    /**
     * Bottom padding becomes px minus the font's bottom metric, or its descent when font padding
     * is excluded. That metric is positive, so bottom=8 and px=20 give padding 12. When px is no
     * larger than the metric, the padding is left unchanged. Unlike the top variant, this runs the
     * same on every API level.
     */
    public static void setLastBaselineToBottomHeight(TextView textView, int px) {
        Helpers.checkNonNegative(px);
        Paint.FontMetricsInt fontMetrics = textView.getPaint().getFontMetricsInt();
        int fontMetricsBottom = textView.getIncludeFontPadding() ? fontMetrics.bottom : fontMetrics.descent;
        if (px > Math.abs(fontMetricsBottom)) {
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), px - fontMetricsBottom);
        }

    }

    /**
     * Gives the scrollbar extent. Without smooth scrolling it is the count of items from startView
     * to endView inclusive, so positions 3 and 7 give 5. With smooth scrolling it is the pixel
     * span between the two views, capped at the helper's total space. An empty layout, no items or
     * a missing view gives 0.
     */
    public static int computeItemDistance(ListState state, EdgeHelper helper, View startView, View endView, ListLayout layout, boolean smoothScrollbar) {
        if (layout.getChildCount() != 0 && state.getItemCount() != 0 && startView != null && endView != null) {
            if (!smoothScrollbar) {
                return Math.abs(ListLayout.getPosition(startView) - ListLayout.getPosition(endView)) + 1;
            } else {
                int extend = helper.getEnd(endView) - helper.getStart(startView);
                return Math.min(helper.getTotalSpace(), extend);
            }
        } else {
            return 0;
        }
    }

    /**
     * getFontMetricsInt(null) returns the font's recommended line spacing in pixels. The
     * difference from the wanted height is added as extra spacing with multiplier 1, so 24 against
     * 19 adds 5. When the heights are equal the existing spacing is left as it is.
     */
    public static void setLineHeightCompat(TextView textView, int lineHeight) {
        Helpers.checkNonNegative(lineHeight);
        int fontMetrics = textView.getPaint().getFontMetricsInt((Paint.FontMetricsInt)null);
        if (lineHeight != fontMetrics) {
            textView.setLineSpacing((float)(lineHeight - fontMetrics), 1.0F);
        }

    }

    /**
     * Gives the scrollbar offset. Without smooth scrolling it is the number of items before the
     * first visible one. In reverse layout those are counted from the end, so 100 items with 10 to
     * 14 visible give 100-14-1=85. With smooth scrolling that count is scaled by the average
     * visible row size, and the amount the first view sits above the padded start is added. With
     * 500 px over 5 items and 10 items before it, that gives 1000, and a view starting 30 px above
     * a padding of 0 makes it 1030.
     */
    public static int computeScrollOffset(ListState state, EdgeHelper helper, View startView, View endView, ListLayout layout, boolean smoothScrollbar, boolean reverseLayout) {
        if (layout.getChildCount() != 0 && state.getItemCount() != 0 && startView != null && endView != null) {
            int minPosition = Math.min(ListLayout.getPosition(startView), ListLayout.getPosition(endView));
            int maxPosition = Math.max(ListLayout.getPosition(startView), ListLayout.getPosition(endView));
            int itemsBefore;
            if (reverseLayout) {
                itemsBefore = Math.max(0, state.getItemCount() - maxPosition - 1);
            } else {
                itemsBefore = Math.max(0, minPosition);
            }

            if (!smoothScrollbar) {
                return itemsBefore;
            } else {
                int laidOutArea = Math.abs(helper.getEnd(endView) - helper.getStart(startView));
                int itemRange = Math.abs(ListLayout.getPosition(startView) - ListLayout.getPosition(endView)) + 1;
                float avgSizePerRow = (float)laidOutArea / (float)itemRange;
                return Math.round((float)itemsBefore * avgSizePerRow + (float)(helper.getStartAfterPadding() - helper.getStart(startView)));
            }
        } else {
            return 0;
        }

    }

    /**
     * Gives the scrollbar range. Without smooth scrolling it is the total item count. With smooth
     * scrolling it is the average visible row size times the item count, truncated: 100 px per row
     * and 100 items give 10000.
     */
    public static int computeScrollRange(ListState state, EdgeHelper helper, View startView, View endView, ListLayout layout, boolean smoothScrollbar) {
        if (layout.getChildCount() != 0 && state.getItemCount() != 0 && startView != null && endView != null) {
            if (!smoothScrollbar) {
                return state.getItemCount();
            } else {
                int end = helper.getEnd(endView);
                int start = helper.getStart(startView);
                int laidOutArea = end - start;
                int laidOutRange = Math.abs(ListLayout.getPosition(startView) - ListLayout.getPosition(endView)) + 1;
                float avgSizePerRow = (float)laidOutArea / (float)laidOutRange;
                return (int)(avgSizePerRow * (float)state.getItemCount());
            }
        } else {
            return 0;
        }
    }


    public static void tintDrawable(Drawable drawable, int color) {
        drawable.setTint(color);
    }

    /**
     * Behaves like Arrays.copyOf. When n exceeds the length, the extra slots stay 0, so length 3
     * and n 5 give three copied values and two zeros. A smaller n truncates, and a negative n
     * throws IllegalArgumentException.
     */
    public static float[] copyFloatArray(final float[] array, final int n) {
        if (n < 0) {
            throw new IllegalArgumentException();
        }
        final int length = array.length;
        if (length < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        final int min = Math.min(n, length);
        final float[] array2 = new float[n];
        System.arraycopy(array, 0, array2, 0, min);
        return array2;
    }

    /**
     * Asks the package manager for content providers that handle the emoji font action and takes
     * the first one whose application has ApplicationInfo.FLAG_SYSTEM (bit 1) set. The provider
     * package's signatures are packed as one certificate set into a FontQuery. The result is null
     * when no such provider exists or when its package cannot be found, in which case the error is
     * logged with Log.wtf.
     */
    public static FontConfig createDefaultEmojiConfig(final Context context) {
        final SignatureReader signatureReader = (Build.VERSION.SDK_INT >= 28) ? new SignatureReaderApi28(4) : new SignatureReader(4);
        final PackageManager packageManager = context.getPackageManager();
        Helpers.requireNonNull(packageManager, "Package manager required to locate emoji font provider");
        FontQuery fontQuery = null;
        final Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        ProviderInfo providerInfo = null;
        final Iterator<ResolveInfo> iterator = (Iterator<ResolveInfo>)packageManager.queryIntentContentProviders(intent, 0).iterator();
        while (iterator.hasNext()) {
            final ProviderInfo providerInfo2 = ((ResolveInfo)iterator.next()).providerInfo;
            if (providerInfo2 != null) {
                final ApplicationInfo applicationInfo = providerInfo2.applicationInfo;
                if (applicationInfo != null && (applicationInfo.flags & 0x1) == 0x1) {
                    providerInfo = providerInfo2;
                    break;
                }
            }
        }
        if (providerInfo != null) {
            try {
                final String authority = providerInfo.authority;
                final String packageName = providerInfo.packageName;
                final Signature[] signatures = signatureReader.getSignatures(packageManager, packageName);
                final ArrayList<byte[]> list = (ArrayList<byte[]>)new ArrayList();
                for (int length = signatures.length, i = 0; i < length; ++i) {
                    list.add(signatures[i].toByteArray());
                }
                final List<List<byte[]>> singletonList = Collections.singletonList((List<byte[]>)list);
                fontQuery = new FontQuery(authority, packageName, "emojicompat-emoji-font", singletonList, null, null);
            }
            catch (PackageManager.NameNotFoundException ex) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", (Throwable)ex);
            }
        }
        return (fontQuery != null) ? new FontConfig(new FontLoader(context, fontQuery)) : null;
    }


    /**
     * Splits the string into segments that each start with a command letter and turns each segment
     * into a PathNode of that letter and its numbers. For "M10,20L5-3z" it gives M[10,20], then
     * L[5,-3], then z with no numbers. Numbers are split at spaces and commas. A '-' after digits
     * starts a new number unless it follows an exponent, and a second '.' starts a new number, so
     * "0.5.5" gives 0.5 and .5.
     */
    public static PathNode[] parsePathNodes(final String s) {
        final ArrayList<PathNode> list = new ArrayList<>();
        int segmentStart = 0;
        int i;
        for (i = 1; i < s.length(); i++) {
            // Advance to the next command letter; 'e' and 'E' belong to exponents.
            for (; i < s.length(); i++) {
                final char char1 = s.charAt(i);
                // (c-'Z')*(c-'A')<=0 holds only for c from 'A' to 'Z' inclusive, and the same test
                // picks out lowercase letters.
                if (((char1 - 'Z') * (char1 - 'A') <= 0 || (char1 - 'z') * (char1 - 'a') <= 0) && char1 != 'e' && char1 != 'E') {
                    break;
                }
            }
            // The segment runs from the previous command letter up to the one just found. The
            // outer loop's i++ then steps past the new letter, so the letter is never taken as a
            // split point of its own segment.
            final String trim = s.substring(segmentStart, i).trim();
            if (!trim.isEmpty()) {
                float[] allocate;
                if (trim.charAt(0) == 'z' || trim.charAt(0) == 'Z') {
                    allocate = new float[0];
                }
                else {
                    try {
                        // Sized by the segment length, which is an upper bound on how many numbers
                        // it can hold. copyFloatArray later trims it to the real count.
                        float[] copy = new float[trim.length()];
                        int count = 0;
                        int start = 1;
                        while (start < trim.length()) {
                            boolean afterExponent = false;
                            boolean seenDot = false;
                            boolean endFound = false;
                            boolean keepSeparator = false;
                            int end;
                            for (end = start; end < trim.length(); ++end) {
                                final char char2 = trim.charAt(end);
                                if (char2 != ' ') {
                                    if (char2 != 'E' && char2 != 'e') {
                                        switch (char2) {
                                            case ',':
                                                afterExponent = false;
                                                endFound = true;
                                                break;
                                            case '-':
                                                if (end != start && !afterExponent) {
                                                    afterExponent = false;
                                                    endFound = true;
                                                    keepSeparator = true;
                                                    break;
                                                }
                                                afterExponent = false;
                                                break;
                                            case '.':
                                                if (!seenDot) {
                                                    afterExponent = false;
                                                    seenDot = true;
                                                    break;
                                                }
                                                afterExponent = false;
                                                endFound = true;
                                                keepSeparator = true;
                                                break;
                                            default:
                                                afterExponent = false;
                                                break;
                                        }
                                    }
                                    else {
                                        // After an 'e' or 'E', a following '-' is kept in the same
                                        // number, so "1e-5" parses as one value.
                                        afterExponent = true;
                                    }
                                }
                                else {
                                    afterExponent = false;
                                    endFound = true;
                                }
                                if (endFound) {
                                    break;
                                }
                            }
                            // Consecutive separators such as two spaces leave an empty span, which
                            // is skipped rather than parsed.
                            if (start < end) {
                                copy[count] = Float.parseFloat(trim.substring(start, end));
                                ++count;
                            }
                            // A '-' or second '.' that ends a number also begins the next one, so
                            // the scan restarts on it. A space or comma is consumed instead.
                            if (keepSeparator) {
                                start = end;
                            }
                            else {
                                start = end + 1;
                            }
                        }
                        allocate = copyFloatArray(copy, count);
                    }
                    catch (NumberFormatException ex) {
                        throw new RuntimeException(LogUtil.concat("error in parsing \"", trim, "\""), (Throwable)ex);
                    }
                }
                list.add(new PathNode(trim.charAt(0), allocate));
            }
            segmentStart = i;
        }
        // A trailing single command letter, such as the final 'z' in "M1 2z", is never processed
        // inside the loop because the loop ends first. It is added here with no params.
        if (i - segmentStart == 1 && segmentStart < s.length()) {
            list.add(new PathNode(s.charAt(segmentStart), new float[0]));
        }
        return list.toArray(new PathNode[0]);
    }
    /**
     * Parse errors from parsePathNodes are raised before the try block with their own message.
     * Only failures while building the Path are rewrapped with the source string.
     */
    public static Path parsePath(final String s) {
        final Path path = new Path();
        final PathNode[] parsePathNodes = parsePathNodes(s);
        try {
            PathNode.nodesToPath(parsePathNodes, path);
            return path;
        }
        catch (RuntimeException ex) {
            throw new RuntimeException("Error in parsing ".concat(s), ex);
        }
    }

    /**
     * The wrapper's inner callback is returned only on API 26 and above. On older versions, or for
     * any other callback type, the argument is returned as given.
     */
    public static ActionMode.Callback unwrapActionModeCallback(ActionMode.Callback callback) {
        ActionMode.Callback unwrapped = callback;
        if (Build.VERSION.SDK_INT >= 26 && callback instanceof ActionModeCallbackWrapper) {
            unwrapped = ((ActionModeCallbackWrapper)callback).wrapped;
        }

        return unwrapped;
    }

    /**
     * Each node is rebuilt through PathNode's copy constructor, so the new array does not share
     * node objects with the old one.
     */
    public static PathNode[] copyPathNodes(final PathNode[] array) {
        final PathNode[] array2 = new PathNode[array.length];
        for (int i = 0; i < array.length; ++i) {
            array2[i] = new PathNode(array[i]);
        }
        return array2;
    }
    /**
     * Wraps the callback only on API 26 and 27. A null callback or one that is already wrapped is
     * returned as given, so calling this twice does not wrap twice.
     */
    public static ActionMode.Callback wrapActionModeCallback(final ActionMode.Callback callback, final TextView textView) {
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT <= 27 && !(callback instanceof ActionModeCallbackWrapper) && callback != null) {
            return new ActionModeCallbackWrapper(callback, textView);
        }
        return callback;
    }


    /**
     * Like the other field writers, a null bundle writes nothing at all. Otherwise it is framed by
     * writeHeader and finishParcelField.
     */
    public static void writeBundleField(Parcel parcel, int field, Bundle bundle) {
        if(bundle == null) return;

        int header = writeHeader(parcel, field);
        parcel.writeBundle(bundle);
        finishParcelField(parcel, header);
    }



    /**
     * A null array writes no field. An empty array still writes a header and the array's own
     * encoding.
     */
    public static void writeByteArrayField(Parcel parcel, int field, byte[] bytes) {
        if(bytes == null) return;

        int header = writeHeader(parcel, field);
        parcel.writeByteArray(bytes);
        finishParcelField(parcel, header);
    }

    /**
     * A resource id from the attribute is resolved through ColorLists first. If there is no id, or
     * that lookup gives null, it falls back to the TypedArray's own getColorStateList, which also
     * handles inline color values.
     */
    public static ColorStateList getColorStateListCompat(Context context, TypedArray typedArray, int styleableAttr) {
        ColorStateList defaultValue;
        if (typedArray.hasValue(styleableAttr)) {
            int resourceId = typedArray.getResourceId(styleableAttr, 0);
            if (resourceId != 0) {
                defaultValue = ColorLists.getColorStateList(context, resourceId);
                if (defaultValue != null) {
                    return defaultValue;
                }
            }
        }

        defaultValue = typedArray.getColorStateList(styleableAttr);
        return defaultValue;
    }

    /**
     * Skips a null binder entirely. Otherwise the binder goes inside a size-patched field like the
     * other writers.
     */
    public static void writeStrongBinderField(Parcel parcel, int field, IBinder binder) {
        if(binder == null) return;

        int header = writeHeader(parcel, field);
        parcel.writeStrongBinder(binder);
        finishParcelField(parcel, header);
    }

    /**
     * Same resolution order as getColorStateListCompat, but it works on the TypedArray held by a
     * StyledAttributes, and the fallback goes through the resolver's own getColorStateList.
     */
    public static ColorStateList resolveColorStateList(Context context, StyledAttributes resolver, int index) {
        ColorStateList listCompat;
        if (((TypedArray)resolver.typedArray).hasValue(index)) {
            final int resourceId = ((TypedArray)resolver.typedArray).getResourceId(index, 0);
            if (resourceId != 0) {
                listCompat = ColorLists.getColorStateList(context, resourceId);
                if (listCompat != null) {
                    return listCompat;
                }
            }
        }
        return resolver.getColorStateList(index);
    }

    /**
     * The value writes itself with the given flags between the header and the size patch, so the
     * field size covers exactly its own bytes.
     */
    public static void writeParcelableField(Parcel parcel, int field, Parcelable value, int flags) {
        if(value == null) return;

        int header = writeHeader(parcel, field);
        value.writeToParcel(parcel, flags);
        finishParcelField(parcel, header);
    }

    /**
     * A null string writes nothing, so a reader sees the field as absent rather than as a null
     * string.
     */
    public static void writeStringField(Parcel parcel, int field, String value) {
        if(value == null) return;
        int header = writeHeader(parcel, field);
        parcel.writeString(value);
        finishParcelField(parcel, header);
    }

    /**
     * Tries a resource id through Helpers.getDrawable first, then falls back to the TypedArray's
     * own getDrawable when there is no id or nothing was loaded.
     */
    public static Drawable resolveDrawable(Context context, TypedArray typedArray, int styleableAttr) {
        Drawable drawable = null;
        if (typedArray.hasValue(styleableAttr)) {
            int resourceId = typedArray.getResourceId(styleableAttr, 0);
            if (resourceId != 0) {
                drawable = Helpers.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        drawable = typedArray.getDrawable(styleableAttr);
        return drawable;
    }
    /**
     * Same framing as the other field writers: nothing for null, otherwise a header, the array,
     * then the patched size.
     */
    public static void writeStringArrayField(Parcel parcel, int field, String[] value) {
        if(value == null) return;

        int header = writeHeader(parcel, field);
        parcel.writeStringArray(value);
        finishParcelField(parcel, header);
    }
    /**
     * These abstract callbacks make MiscUtils usable only through a subclass. The static helpers
     * above neither call nor depend on them.
     */
    public abstract boolean canDragView(View view, int pointerId);

    public boolean shouldCaptureView() {
        return false;
    }

    public abstract void onViewPositionChanged(View view, int left, int top);

    public abstract void onViewReleased(View view, float xVelocity, float yVelocity);

    public void onViewPressed(View v, int index) {
    }

    public abstract void setLabel(String label);

    public abstract void setMode(int mode);

    public abstract void setHorizontalEnabled(boolean enabled);

    public abstract void setVerticalEnabled(boolean enabled);

    public abstract void setSearchText(String text);

    public abstract void setVisibleState(boolean visible);
    public abstract void setCaption(CharSequence string);

    public abstract void setOpen(final boolean open);
    public abstract int getSize();

    public ModeHandle createSurface(final ViewModelFactory buffer) {
        return null;
    }

    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }
    public abstract boolean onKeyAction(int type, KeyEvent event);

    public abstract void onStartScroll();

    public abstract void onResumeScroll();

    public abstract void onPauseScroll();

    public abstract void onEndScroll();

    public abstract void onStateChanged(int state);

    public abstract void cancelDrag();
    public int getViewDragRange(View view) {
        return 0;
    }

    public int getMinDragDistance() {
        return 0;
    }

    public boolean isDragEnabled() {
        return false;
    }

    public abstract int clampVertical(View view, int top);

    public abstract int getViewHeight();

    public void onDragEnd() {
    }

    public boolean isDragHandled() {
        return false;
    }

    public abstract int clampHorizontal(View view, int left);

    public abstract boolean isActive();


    public abstract ViewPropertyAnimator animateViewPosition(View view, int position);

    public abstract int getViewMargin(View view, ViewGroup.MarginLayoutParams params);

    public abstract Context getContext();

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable propagates
        // unchanged even when it is a checked exception. The RuntimeException return type lets
        // callers write "throw sneakyThrow(x)", as addSuppressedException does.
        throw (T) thrown;
    }
}
