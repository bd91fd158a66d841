/*
 * Gathers many unrelated helpers behind one abstract base class. The companion builds JSON objects
 * that describe an ad view and its asset views: frame, visible bounds, scroll and lock-screen
 * state, and click points. It also maps request and work values to numeric codes, dispatches key
 * events below API 28, tests colors for lightness, reads serialized data and finds a zip file's
 * end record. Many helpers read flags through s_2.e.c.a(qj.…) and cast the result, so each flag
 * must hold the type it is cast to. Process-wide state lives in the companion fields, including
 * reflective lookups that are made once and then remembered.
 */
package ads.util

import android.app.Activity
import android.app.Dialog
import android.app.KeyguardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.text.format.Formatter
import android.util.DisplayMetrics
import android.util.Pair
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.gms.internal.ads.d11
import com.google.android.gms.internal.ads.dq
import com.google.android.gms.internal.ads.e11
import com.google.android.gms.internal.ads.eo0
import com.google.android.gms.internal.ads.ew
import com.google.android.gms.internal.ads.po0
import com.google.android.gms.internal.ads.qj
import com.google.android.gms.internal.ads.s01
import com.google.android.gms.internal.ads.t_2
import com.google.android.gms.internal.ads.uc0
import com.google.android.gms.internal.ads.wm0
import com.midatec.files_sdcard.R

import app.scan.StorageAccessActivity

import e3.u_2

import e4.h_2

import g1.n0_2

import h.i

import transition.w_2

import i5.b_2

import j0.c_2

import j3.k_2

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.RandomAccessFile
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipException

import app.ads.client.l_2
import app.ads.client.o_2
import app.ads.client.r_2
import app.ads.client.s0_2
import app.ads.client.s_2
import app.ads.client.z2_2

import n3.e0_2
import n3.k0_2

import o.d3_2
import o.f3_2

import o3.j_2

import org.json.JSONException
import org.json.JSONObject

import r0.l0_2
import r0.m0
import r0.r1_2
import r0.s1_2
import r0.t1_2
import r0.u1_2

import r5.v_2

import u0.f_2

abstract class AdUtils : f_2 {

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    /**
     * Creates the shared u_2.a at most once per process, with the lock taken on the u_2 class. The
     * second null check inside the lock matters: a thread that waited while another thread built
     * the value finds it set and does not build a second one.
     */
    constructor(context: Context) {
        if (u_2.a == null) {
            synchronized(u_2::class.java) {
                if (u_2.a == null) {
                    val client = r_2.f.b
                    val adapterCreator = dq()
                    u_2.a = l_2(client, context, adapterCreator).d(context, false) as s0_2
                }
            }
        }
        context.applicationContext
    }

    constructor(mode: Int)

    companion object {
        // Held once for the whole process and null until something assigns it. TestApplication
        // resets it to null so that each test application starts without a value from an earlier
        // test.
        @JvmField
        var sharedPreferences: SharedPreferences? = null

        @JvmField
        var toast: Toast? = null

        // Cleared once suppressLayout turns out to be missing on this platform.
        @JvmField
        var suppressLayoutAvailable: Boolean = true

        // Set to true after the first lookup of onMenuKeyEvent, even when that lookup fails.
        // getMethod therefore runs at most once per process; when the method is absent,
        // menuKeyMethod simply stays null.
        @JvmField
        var menuKeyMethodChecked: Boolean = false

        @JvmField
        var menuKeyMethod: Method? = null

        // Works like menuKeyMethodChecked, for the reflective lookup of Dialog's mOnKeyListener
        // field. After one failed lookup, dialogKeyListenerField stays null and later calls read
        // no listener.
        @JvmField
        var dialogKeyListenerChecked: Boolean = false

        @JvmField
        var dialogKeyListenerField: Field? = null

        // Strips the prefix from the known requester types 0 to 8, so "requester_type_3" becomes
        // "3". Null or empty input gives "unspecified", and any other string is returned
        // unchanged: "custom" stays "custom".
        @JvmStatic
        fun normalizeRequesterType(requesterType: String?): String {
            if (requesterType.isNullOrEmpty()) return "unspecified"
            when (requesterType) {
                "requester_type_8" -> return "8"
                "requester_type_7" -> return "7"
                "requester_type_6" -> return "6"
                "requester_type_5" -> return "5"
                "requester_type_4" -> return "4"
                "requester_type_3" -> return "3"
                "requester_type_2" -> return "2"
                "requester_type_1" -> return "1"
                "requester_type_0" -> return "0"
            }
            return requesterType
        }

        // A null view gives an empty object. Otherwise the object gets "frame", "visible_bounds"
        // and "native_template_type", plus layout types and alpha when their flags are on. Each
        // part has its own try, so a failure in the frame part leaves "frame" or "visible_bounds"
        // out, but the template type and the flagged entries are still added.
        @JvmStatic
        fun getNativeViewSignals(context: Context, view: View?): JSONObject {
            val jSONObject = JSONObject()

            if (view != null) {
                try {
                    val iArr = IntArray(2)
                    view.getLocationOnScreen(iArr)
                    val iArr2 = intArrayOf(view.measuredWidth, view.measuredHeight)
                    var parent: ViewParent? = view.parent

                    // Clips the visible size by each ancestor ViewGroup's measured size, all the
                    // way up. Example: a 500x300 view in a 400x600 parent inside a 1080x1920 root
                    // keeps a maximum visible size of 400x300.
                    while (parent is ViewGroup) {
                        iArr2[0] = Math.min((parent as ViewGroup).measuredWidth, iArr2[0])
                        iArr2[1] = Math.min((parent as ViewGroup).measuredHeight, iArr2[1])
                        parent = parent.parent
                    }

                    val jSONObject2 = JSONObject()
                    jSONObject2.put("width", r_2.f.a.h(context, view.measuredWidth))
                    jSONObject2.put("height", r_2.f.a.h(context, view.measuredHeight))
                    jSONObject2.put("x", r_2.f.a.h(context, iArr[0]))
                    jSONObject2.put("y", r_2.f.a.h(context, iArr[1]))
                    jSONObject2.put(
                        "maximum_visible_width",
                        r_2.f.a.h(context, iArr2[0])
                    )
                    jSONObject2.put(
                        "maximum_visible_height",
                        r_2.f.a.h(context, iArr2[1])
                    )
                    jSONObject2.put("relative_to", "window")
                    jSONObject.put("frame", jSONObject2)
                    val rect = Rect()
                    var jSONObject4: JSONObject

                    // getGlobalVisibleRect returns false when no part of the view is on screen.
                    // The bounds are then written as zero width and height at the view's on-screen
                    // position, still relative to the window.
                    if (view.getGlobalVisibleRect(rect)) {
                        jSONObject4 = getRectSignals(context, rect)
                    } else {
                        jSONObject4 = JSONObject()
                        jSONObject4.put("width", 0)
                        jSONObject4.put("height", 0)
                        jSONObject4.put("x", r_2.f.a.h(context, iArr[0]))
                        jSONObject4.put("y", r_2.f.a.h(context, iArr[1]))
                        jSONObject4.put("relative_to", "window")
                    }

                    jSONObject.put("visible_bounds", jSONObject4)
                } catch (e: Exception) {
                    j_2.h("Unable to get native ad view bounding box")
                }

                // Asks the parent reflectively for getTemplateTypeName. A parent without that
                // method throws NoSuchMethodException, which is ignored silently, so the name
                // stays empty and the template type becomes 0.
                var offset = ""
                val obj = view.parent

                if (obj != null) {
                    try {
                        offset = obj.javaClass.getMethod("getTemplateTypeName").invoke(obj) as String
                    } catch (e2: NoSuchMethodException) {
                    } catch (e3: SecurityException) {
                        j_2.f("Cannot access method getTemplateTypeName: ", e3) // 메서드 액세스할 수 없음 에러
                    } catch (e4: IllegalAccessException) {
                        j_2.f("Cannot access method getTemplateTypeName: ", e4) // 메서드 액세스할 수 없음 에러
                    } catch (e5: InvocationTargetException) {
                        j_2.f("Cannot access method getTemplateTypeName: ", e5) // 메서드 액세스할 수 없음 에러
                    }
                }
                // "medium_template" maps to 2 and "small_template" to 1. An empty name, or any
                // other name, maps to 0.
                val templateType = when (offset) {
                    "medium_template" -> 2
                    "small_template" -> 1
                    else -> 0
                }
                try {
                    jSONObject.put("native_template_type", templateType)
                } catch (e6: JSONException) {
                    j_2.f("Could not log native template signal to JSON", e6)
                }

                if (s_2.e.c.a(qj.D8) as Boolean) {
                    try {
                        val layoutParams = view.layoutParams
                        // Subtracting one from getLayoutTypeCode stores 3 for WRAP_CONTENT, 2 for
                        // MATCH_PARENT and 1 for any fixed size.
                        jSONObject.put("view_width_layout_type", getLayoutTypeCode(layoutParams.width) - 1)
                        jSONObject.put("view_height_layout_type", getLayoutTypeCode(layoutParams.height) - 1)
                    } catch (e7: Exception) {
                        e0_2.m("Unable to get native ad view layout types")
                    }
                }

                if (s_2.e.c.a(qj.F8) as Boolean) {
                    try {
                        jSONObject.put("alpha", view.alpha.toDouble())
                    } catch (e8: JSONException) {
                        j_2.f("Could not log container view alpha signal to JSON", e8)
                    }
                }
            }

            return jSONObject
        }

        // Returns the bundle's "query_info_type" string, which can be null when that key is
        // missing. "unspecified" comes back only when z2 or its bundle o is null.
        @JvmStatic
        fun getQueryInfoType(z2: z2_2?): String? {
            if (z2 != null) {
                val bundle = z2.o
                if (bundle != null) {
                    return bundle.getString("query_info_type")
                }
            }
            return "unspecified"
        }

        // A null view gives an empty object. With flag B8 on, the answer is true when any ancestor
        // is a ScrollView. With B8 off, the answer is true only when an AdapterView ancestor
        // reports a position for the view. Any exception leaves the object empty.
        @JvmStatic
        fun getContainedInScrollViewSignals(view: View?): JSONObject {
            val jSONObject = JSONObject()
            if (view != null) {
                var z = false
                try {
                    val booleanValue = s_2.e.c.a(qj.B8) as Boolean
                    if (booleanValue) {
                        k_2.C.c
                        var parent = view.parent
                        // Walks up the ancestors and stops at the first ScrollView. A null parent
                        // means the top of the tree was reached without finding one.
                        while (parent != null && parent !is ScrollView) {
                            parent = parent.parent
                        }
                        if (parent != null) {
                            z = true
                        }
                        jSONObject.put("contained_in_scroll_view", z)
                        return jSONObject
                    }
                    k_2.C.c
                    var parent2 = view.parent
                    while (parent2 != null && parent2 !is AdapterView<*>) {
                        parent2 = parent2.parent
                    }
                    var position = -1
                    if (parent2 != null) {
                        // getPositionForView returns -1 when the view is not one of the adapter's
                        // rows. In that case z stays false.
                        position = (parent2 as AdapterView<*>).getPositionForView(view)
                    }
                    if (position != -1) {
                        z = true
                    }
                    jSONObject.put("contained_in_scroll_view", z)
                } catch (e: Exception) {
                }
            }
            return jSONObject
        }

        // Reads "query_info_type" from the nested bundle under the adapter key when that bundle
        // exists, and from the top-level bundle otherwise. requester_type_0 gives 1, and types 1
        // to 8 give 3 to 10, so "requester_type_4" gives 6. A missing, empty or unknown value
        // gives 2.
        @JvmStatic
        fun getQueryInfoTypeId(bundle: Bundle): Int {
            val bundle2 = bundle.getBundle("com.google.ads.mediation.admob.AdMobAdapter")
            val queryInfoType = (bundle2 ?: bundle).getString("query_info_type")

            if (!TextUtils.isEmpty(queryInfoType)) {
                when (queryInfoType) {
                    "requester_type_0" -> return 1
                    "requester_type_1" -> return 3
                    "requester_type_2" -> return 4
                    "requester_type_3" -> return 5
                    "requester_type_4" -> return 6
                    "requester_type_5" -> return 7
                    "requester_type_6" -> return 8
                    "requester_type_7" -> return 9
                    "requester_type_8" -> return 10
                }
            }

            return 2
        }

        // A null view gives an empty object. is_keyguard_locked is false when the context is null
        // or its keyguard service is not a KeyguardManager. A JSONException partway through leaves
        // an object that holds only what was put so far.
        @JvmStatic
        fun getLockScreenSignals(context: Context?, view: View?): JSONObject {
            val result = JSONObject()
            if (view != null) {
                try {
                    k_2.C.c
                    result.put("can_show_on_lock_screen", k0_2.L(view))

                    var keyguardManager: KeyguardManager? = null
                    if (context != null) {
                        val systemService = context.getSystemService("keyguard")
                        keyguardManager = if (systemService is KeyguardManager) systemService else null
                    }

                    result.put("is_keyguard_locked", keyguardManager != null && keyguardManager.isKeyguardLocked)
                } catch (e: JSONException) {
                    j_2.h("Unable to get lock screen information")
                }
            }
            return result
        }

        // Reads the stored "fullad_count", which is 1 when nothing has been saved yet.
        @JvmStatic
        fun getFullAdCount(activity: StorageAccessActivity) = getPreferences(activity).getInt("fullad_count", 1)

        // Describes each asset view by key, with coordinates relative to the ad view. Example:
        // with the ad view at (100, 200) and an asset at (130, 260), x is 30 and y is 60 before
        // conversion. If either the map or the ad view is null, the result is an empty object.
        // Assets whose weak reference has been cleared are skipped. A JSONException drops only the
        // asset it occurred on.
        @JvmStatic
        fun getAssetViewsSignals(
            context: Context,
            map: Map<String, WeakReference<View>>?,
            map2: Map<String, *>?,
            view: View?,
            type: ImageView.ScaleType?
        ): JSONObject {
            val jSONObject = JSONObject()
            if (!(map == null || view == null)) {
                val iArr = IntArray(2)
                view.getLocationOnScreen(iArr)

                for ((key, value) in map.entries) {
                    val view2 = value.get()

                    if (view2 != null) {
                        val iArr2 = IntArray(2)
                        view2.getLocationOnScreen(iArr2)
                        val jSONObject2 =
                            JSONObject()
                        val jSONObject3 =
                            JSONObject()

                        try {
                            jSONObject3.put("width", r_2.f.a.h(context, view2.measuredWidth))
                            jSONObject3.put("height", r_2.f.a.h(context, view2.measuredHeight))
                            jSONObject3.put("x", r_2.f.a.h(context, iArr2[0] - iArr[0]))
                            jSONObject3.put("y", r_2.f.a.h(context, iArr2[1] - iArr[1]))
                            jSONObject3.put("relative_to", "ad_view")
                            jSONObject2.put("frame", jSONObject3)
                            val rect = Rect()
                            val jSONObject5: JSONObject

                            // getLocalVisibleRect gives the visible part in the asset's own
                            // coordinates. When nothing of the asset is visible, the fallback uses
                            // zero size at the asset's offset from the ad view.
                            if (view2.getLocalVisibleRect(rect)) {
                                jSONObject5 = getRectSignals(context, rect)
                            } else {
                                val jSONObject6 = JSONObject()
                                jSONObject6.put("width", 0)
                                jSONObject6.put("height", 0)
                                jSONObject6.put("x", r_2.f.a.h(context, iArr2[0] - iArr[0]))
                                jSONObject6.put("y", r_2.f.a.h(context, iArr2[1] - iArr[1]))
                                jSONObject6.put("relative_to", "ad_view")
                                jSONObject5 = jSONObject6
                            }

                            jSONObject2.put("visible_bounds", jSONObject5)

                            // Only the asset keyed "3010" gets the matrix, layout-type, view-path
                            // and scale-type entries. The first three each depend on their own
                            // flag, and the scale type is added only when type is not null.
                            if (key == "3010") {
                                val flags = s_2.e
                                if (flags.c.a(qj.C8) as Boolean) {
                                    jSONObject2.put("mediaview_graphics_matrix", view2.matrix.toShortString())
                                }
                                if (flags.c.a(qj.D8) as Boolean) {
                                    val v = view2.layoutParams
                                    jSONObject2.put("view_width_layout_type", getLayoutTypeCode(v.width) - 1)
                                    jSONObject2.put("view_height_layout_type", getLayoutTypeCode(v.height) - 1)
                                }
                                if (flags.c.a(qj.E8) as Boolean) {
                                    val arrayList = ArrayList<Int>()
                                    arrayList.add(view2.id)
                                    var parent3 = view2.parent
                                    // Collects the asset's id and then the id of each View
                                    // ancestor, stopping at the first parent that is not a View.
                                    // Ids 7, 5 and 3 are joined into "7/5/3".
                                    while (parent3 is View) {
                                        arrayList.add(parent3.id)
                                        parent3 = parent3.parent
                                    }
                                    jSONObject2.put("view_path", TextUtils.join("/", arrayList))
                                }
                                if (type != null) {
                                    jSONObject2.put("mediaview_scale_type", type.ordinal)
                                }
                            }
                            if (view2 is TextView) {
                                val textView = view2
                                jSONObject2.put("text_color", textView.currentTextColor)
                                jSONObject2.put(
                                    "font_size",
                                    textView.textSize.toDouble()
                                )
                                jSONObject2.put("text", textView.text)
                            }

                            // An asset counts as clickable only when map2 also lists its key and
                            // the view itself is clickable. A null map2 makes this false for every
                            // asset.
                            jSONObject2.put("is_clickable", map2 != null && map2.containsKey(key) && view2.isClickable)
                            if (s_2.e.c.a(qj.F8) as Boolean) {
                                jSONObject2.put("alpha", view2.alpha.toDouble())
                            }
                            jSONObject.put(key, jSONObject2)
                        } catch (e: JSONException) {
                            j_2.h("Unable to get asset views information")
                        }
                    }
                }
            }
            return jSONObject
        }


        // Does nothing unless flag n7 is on. Otherwise the work is handed to the executor ew.a, so
        // the caller returns without waiting for it.
        @JvmStatic
        fun postSignalEvent(signal: uc0, s1: String, vararg pairs: android.util.Pair<*, *>) {
            if (!(s_2.e.c.a(qj.n7) as Boolean)) return
            ew.a.execute(m3.o_2(signal, s1, pairs, 11))
        }

        // Returns null only when the outer JSONObject cannot be created. If the point values fail,
        // clickPoint stays null, and org.json's put with a null value removes the key, so
        // "click_point" is left out. A null assetId likewise leaves out "asset_id".
        @JvmStatic
        fun getClickSignals(assetId: String?, context: Context, startPoint: Point, point: Point): JSONObject? {
            var clickPoint: JSONObject? = null
            val result: JSONObject
            try {
                result = JSONObject()
            } catch (e: Exception) {
                j_2.f("Error occurred while grabbing click signals.", e)
                return null
            }
            try {
                val pointJson = JSONObject()
                try {
                    pointJson.put("x", r_2.f.a.h(context, point.x))
                    pointJson.put("y", r_2.f.a.h(context, point.y))
                    pointJson.put("start_x", r_2.f.a.h(context, startPoint.x))
                    pointJson.put("start_y", r_2.f.a.h(context, startPoint.y))
                    clickPoint = pointJson
                } catch (e: JSONException) {
                    j_2.f("Error occurred while putting signals into JSON object.", e)
                }
                result.put("click_point", clickPoint)
                result.put("asset_id", assetId)
            } catch (e: Exception) {
                j_2.f("Error occurred while grabbing click signals.", e)
            }
            return result
        }

        // Returns 2 whenever request.s is set, before params.E or params.J are looked at.
        // Otherwise: neither set gives 1, both set give 5, only E gives 3 and only J gives 4.
        @JvmStatic
        fun getRequestOriginType(request: po0): Int {
            if (request.s) return 2
            val params = request.d
            val origin = params.E
            val source = params.J
            if (origin == null && source == null) return 1
            if (origin != null && source != null) return 5
            if (origin != null) return 3
            return 4
        }

        // True when the flags enable it or the app's package is in the semicolon separated flag list.
        @JvmStatic
        fun isAppInPackageList(context: Context?, config: eo0): Boolean {
            // False whenever config.N is false. When G8 is on, J8 alone decides and the package
            // list is never read. An empty list or a null context gives false. Each token split at
            // ';' is compared exactly with the package name, so the list "a.b;c.d" matches the
            // package "c.d".
            if (config.N) {
                val flags = s_2.e.c
                if (flags.a(qj.G8) as Boolean) {
                    return flags.a(qj.J8) as Boolean
                }
                val packageList = flags.a(qj.H8) as String
                if (packageList.isNotEmpty() && context != null) {
                    val packageName = context.packageName
                    val splitter = wm0.b(s01(';'))
                    val iterator = (splitter.n as e11).f(splitter, packageList)
                    val tokens = iterator as d11
                    while (tokens.hasNext()) {
                        if ((tokens.next() as String) == packageName) return true
                    }
                    return false
                }
            }
            return false
        }

        @JvmStatic
        fun createOverlayLayoutParams(): WindowManager.LayoutParams {
            // Starts as wrap-content in both directions (-2). The flags are then replaced
            // wholesale by the Int that flag I8 holds, and the type and gravity are set after
            // construction, overriding the values passed to the constructor.
            var result = WindowManager.LayoutParams(-2, -2, 0, 0, -2)
            result.flags = s_2.e.c.a(qj.I8) as Int
            result.type = 2
            result.gravity = 8388659
            return result
        }

        @JvmStatic
        fun setViewGroupFlag(viewGroup: ViewGroup?, z: Boolean) {
            // From API 29 the call always goes straight to w_2.b. Below that, the first
            // NoSuchMethodError turns suppressLayoutAvailable off. Nothing sets it back, so every
            // later call in the process does nothing.
            if (Build.VERSION.SDK_INT >= 29) {
                w_2.b(viewGroup, z)
                return
            }
            if (suppressLayoutAvailable) {
                try {
                    w_2.b(viewGroup, z)
                } catch (e: NoSuchMethodError) {
                    suppressLayoutAvailable = false
                }
            }
        }

        @JvmStatic
        fun getLayoutTypeCode(layoutParam: Int): Int {
            // Example: MATCH_PARENT (-1) gives 3, and a fixed width of 120 gives 2. Callers
            // subtract one before storing the code.
            val layoutTypeCode: Int = when (layoutParam) {
                -2 -> 4 // WRAP_CONTENT
                -1 -> 3 // MATCH_PARENT
                else -> 2
            }
            return layoutTypeCode
        }

        // Maps 0 to 1 and 1 to 2. Every other value throws IllegalArgumentException.
        @JvmStatic
        fun intToBackoffPolicy(value: Int): Int {
            return when (value) {
                0 -> 1
                1 -> 2
                else -> throw IllegalArgumentException("Could not convert $value to BackoffPolicy")
            }
        }

        // Maps 0 through 4 to 1 through 5. 5 becomes 6, but only on API 30 and above. Below API
        // 30, 5 throws like any other unknown value.
        @JvmStatic
        fun intToNetworkType(value: Int): Int {
            return when (value) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                else -> {
                    if (Build.VERSION.SDK_INT < 30 || value != 5) {
                        throw IllegalArgumentException("Could not convert $value to NetworkType")
                    }
                    6
                }
            }
        }

        // Maps 0 to 1 and 1 to 2. Any other value throws.
        @JvmStatic
        fun intToOutOfQuotaPolicy(value: Int): Int {
            return when (value) {
                0 -> 1
                1 -> 2
                else -> throw IllegalArgumentException("Could not convert $value to OutOfQuotaPolicy")
            }
        }

        // Shifts 0 through 5 up by one to 1 through 6. Any other value throws.
        @JvmStatic
        fun intToState(value: Int): Int {
            return when (value) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                else -> throw IllegalArgumentException("Could not convert $value to State")
            }
        }

        @JvmStatic
        fun typeToInt(value: Int): Int {
            // Keeps the results 0 through 5 of x.e_2.a(value) unchanged. Any other result throws,
            // and n0_2.z(value) supplies the text used in the message.
            return when (x.e_2.a(value)) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                else -> throw IllegalArgumentException("Could not convert " + n0_2.z(value) + " to int")
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun getRectSignals(context: Context, rect: Rect): JSONObject {
            // Example: the rect (left 10, top 20, right 110, bottom 70) gives width 100, height
            // 50, x 10 and y 20, before each value goes through r_2.f.a.h.
            val jSONObject = JSONObject()
            jSONObject.put("width", r_2.f.a.h(context, rect.right - rect.left))
            jSONObject.put("height", r_2.f.a.h(context, rect.bottom - rect.top))
            jSONObject.put("x", r_2.f.a.h(context, rect.left))
            jSONObject.put("y", r_2.f.a.h(context, rect.top))
            jSONObject.put("relative_to", "self")
            return jSONObject
        }

        @JvmStatic
        fun getScreenSizeSignals(context: Context): JSONObject? {
            val jSONObject = JSONObject()
            k_2.C.c
            val windowManager = context.getSystemService("window") as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            // Uses the default display's metrics. The method returns null only when the JSON puts
            // fail.
            return try {
                jSONObject.put("width", r_2.f.a.h(context, displayMetrics.widthPixels))
                jSONObject.put("height", r_2.f.a.h(context, displayMetrics.heightPixels))
                jSONObject
            } catch (e: JSONException) {
                null
            }
        }

        // Relative luminance of the color (sRGB to XYZ), light when Y is above 50.
        @JvmStatic
        fun isLightColor(color: Int): Boolean {
            // A color of 0 returns false at once. Color.red, green and blue ignore alpha, so only
            // the RGB part decides. Example: white gives Y = 100, which is light. Gray 128
            // linearizes to about 0.216, so Y is about 21.6, which is not light.
            if (color != 0) {
                @Suppress("UNCHECKED_CAST")
                val cache = c_2.a as ThreadLocal<DoubleArray?>
                // The three-value array is kept per thread and reused, so repeated calls do not
                // allocate. X and Z are also filled in, but only Y decides the result.
                var xyz = cache.get()
                if (xyz == null) {
                    xyz = DoubleArray(3)
                    cache.set(xyz)
                }
                val red = Color.red(color)
                val green = Color.green(color)
                val blue = Color.blue(color)
                if (xyz.size != 3) {
                    throw IllegalArgumentException("outXyz must have a length of 3.")
                }
                val redRatio = red / 255.0
                // Each channel is linearized by the sRGB curve: ratios below 0.04045 are divided
                // by 12.92, and larger ones go through the 2.4 power.
                val redLinear = if (redRatio < 0.04045) redRatio / 12.92 else Math.pow((redRatio + 0.055) / 1.055, 2.4)
                val greenRatio = green / 255.0
                val greenLinear = if (greenRatio < 0.04045) greenRatio / 12.92 else Math.pow((greenRatio + 0.055) / 1.055, 2.4)
                val blueRatio = blue / 255.0
                val blueLinear = if (blueRatio < 0.04045) blueRatio / 12.92 else Math.pow((blueRatio + 0.055) / 1.055, 2.4)
                xyz[0] = (0.1805 * blueLinear + (0.3576 * greenLinear + 0.4124 * redLinear)) * 100.0
                xyz[1] = (0.0722 * blueLinear + (0.7152 * greenLinear + 0.2126 * redLinear)) * 100.0
                xyz[2] = (blueLinear * 0.9505 + (greenLinear * 0.1192 + redLinear * 0.0193)) * 100.0
                if (xyz[1] / 100.0 > 0.5) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun compositeWithAlpha(alpha: Float, baseColor: Int, overlayColor: Int): Int {
            // The overlay color's own alpha is scaled by alpha and rounded before use. Example: an
            // overlay alpha of 200 with alpha 0.5 gives 100. That color is then passed to c_2.b
            // together with baseColor.
            return c_2.b(c_2.d(overlayColor, Math.round(Color.alpha(overlayColor) * alpha)), baseColor)
        }






        // Expects an int count followed by that many pairs, each a UTF string parsed as a Uri and
        // then a boolean. Null bytes or a count of zero or less give an empty p2.e_2. Truncated
        // data throws an IOException, which is printed, and the triggers read so far are kept.
        // Both streams are closed in finally.
        @JvmStatic
        fun readUriTriggers(bytes: ByteArray?): p2.e_2 {
            val triggers = p2.e_2()
            if (bytes != null) {
                val byteStream = ByteArrayInputStream(bytes)
                var objectStream: ObjectInputStream? = null
                try {
                    objectStream = ObjectInputStream(byteStream)
                    var count = objectStream.readInt()
                    while (count > 0) {
                        val uri = Uri.parse(objectStream.readUTF())
                        val readBoolean = objectStream.readBoolean()
                        triggers.a.add(p2.d_2(uri, readBoolean))
                        count--
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    if (objectStream != null) {
                        try {
                            objectStream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    try {
                        byteStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            return triggers
        }



        @JvmStatic
        fun readStoredString(activity: StorageAccessActivity): String {
            try {
                // A missing data3 file gives "". Any failure while reading also gives "",
                // including content that is not a String, because the cast then throws.
                if (!File(activity.filesDir.toString() + "/" + "data3").exists()) return ""
                FileInputStream((activity.filesDir.toString() + "/" + "data3")).use { fis ->
                    ObjectInputStream(fis).use { ois ->
                        return ois.readObject() as String
                    }
                }
            } catch (e: Exception) {
                return ""
            }
        }


        @JvmStatic
        fun clampToRange(value: Int, maximumValue: Int): Int {
            // Clamps value into 0..maximumValue, and a negative maximum throws. Example:
            // clampToRange(15, 10) gives 10, and clampToRange(-3, 10) gives 0.
            if (maximumValue < 0) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum 0.")
            if (value < 0) return 0
            if (value > maximumValue) return maximumValue
            return value
        }


        // Wraps a Throwable in m6.c_2. throwIfFailure rethrows the stored m from such a wrapper
        // and lets every other value pass without effect.
        @JvmStatic
        fun createFailureResult(exception: Throwable): m6.c_2 = m6.c_2(exception)

        // From API 26 the text goes straight to d3_2.a. Below that, a pending f3_2.w for this view
        // is cleared first. Null or empty text then ends the active f3_2.x for this view and
        // removes the long-click and hover listeners. Any other text builds a new f3_2 for the
        // view.
        @JvmStatic
        fun setTooltipText(view: View, text: CharSequence?) {
            if (Build.VERSION.SDK_INT >= 26) {
                d3_2.a(view, text)
                return
            }
            val pending = f3_2.w
            if (pending != null && pending.m === view) {
                f3_2.b(null)
            }
            if (TextUtils.isEmpty(text)) {
                val active = f3_2.x
                if (active != null && active.m === view) {
                    active.a()
                }
                view.setOnLongClickListener(null)
                view.isLongClickable = false
                view.setOnHoverListener(null)
                return
            }
            f3_2(view, text)
        }

        // Pre-P handling of key events that no view in the hierarchy consumed.
        @JvmStatic
        fun onUnhandledKeyEvent(view: View, event: KeyEvent): Boolean {
            m0.a
            if (Build.VERSION.SDK_INT < 28) {
                l0_2.d
                // The manager is kept in the view's tag, so it is created only once per view and
                // reused for every later event.
                var manager = view.getTag(R.id.tag_unhandled_key_event_manager) as l0_2?
                var reference: WeakReference<*>? = null
                if (manager == null) {
                    manager = l0_2()
                    manager.a = null
                    manager.b = null
                    manager.c = null
                    view.setTag(R.id.tag_unhandled_key_event_manager, manager)
                }
                val lastEvent = manager.c
                // The last event is remembered through a weak reference. A second call with the
                // same event object skips the work and returns false.
                if (lastEvent == null || lastEvent.get() !== event) {
                    manager.c = WeakReference(event)
                    if (manager.b == null) {
                        manager.b = SparseArray()
                    }
                    val capturedViews = manager.b
                    // For an event whose action is 1, the entry for its key code is taken out of
                    // the map. The view captured for that key is therefore used one last time and
                    // then forgotten.
                    if (event.action == 1) {
                        val indexOfKey = capturedViews.indexOfKey(event.keyCode)
                        if (indexOfKey >= 0) {
                            reference = capturedViews.valueAt(indexOfKey) as WeakReference<*>
                            capturedViews.removeAt(indexOfKey)
                        }
                    }
                    if (reference == null) {
                        reference = capturedViews.get(event.keyCode) as WeakReference<*>?
                    }
                    if (reference != null) {
                        val target = reference.get() as View?
                        if (target != null && target.isAttachedToWindow) {
                            val listeners = target.getTag(R.id.tag_unhandled_key_listeners) as ArrayList<*>?
                            if (listeners != null) {
                                val last = listeners.size - 1
                                if (last >= 0) {
                                    listeners[last]!!.javaClass
                                    throw ClassCastException()
                                }
                            }
                        }
                        return true
                    }
                }
            }
            return false
        }

        // Pre-P key dispatch for activities and dialogs, including the action bar menu key and the dialog key listener.
        @JvmStatic
        fun dispatchKeyEvent(component: r0.k_2?, view: View?, callback: Window.Callback?, event: KeyEvent): Boolean {
            // A null component gives false. From API 28 the component's own b(event) decides.
            var handled = false
            if (component != null) {
                if (Build.VERSION.SDK_INT >= 28) {
                    return component.b(event)
                }
                var result = true
                // For an activity, onUserInteraction runs first. On a window with feature 8 and an
                // action bar, the menu key is first offered to the reflective onMenuKeyEvent. A
                // true result from that method ends dispatch with true.
                if (callback is Activity) {
                    callback.onUserInteraction()
                    val window = callback.window
                    if (window.hasFeature(8)) {
                        val actionBar = callback.actionBar
                        if (event.keyCode == 82 && actionBar != null) {
                            if (!menuKeyMethodChecked) {
                                try {
                                    menuKeyMethod = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                                } catch (e: NoSuchMethodException) {
                                }
                                menuKeyMethodChecked = true
                            }
                            val method = menuKeyMethod
                            if (method != null) {
                                try {
                                    val invoked = method.invoke(actionBar, event)
                                    if (invoked != null) {
                                        handled = invoked as Boolean
                                    }
                                } catch (e: IllegalAccessException) {
                                } catch (e: InvocationTargetException) {
                                }
                            }
                            if (handled) {
                                return result
                            }
                        }
                    }
                    // The window gets the event first, then m0.c on the decor view. Only when both
                    // decline is it dispatched back to the activity. result stays true when the
                    // window or m0.c consumed the event.
                    if (!window.superDispatchKeyEvent(event)) {
                        val decorView = window.decorView
                        if (!m0.c(decorView, event)) {
                            result = event.dispatch(callback, decorView?.keyDispatcherState, callback)
                        }
                    }
                    return result
                }
                // For a dialog, the private mOnKeyListener is read reflectively. When that
                // listener consumes the key, true is returned without the window seeing the event.
                if (callback is Dialog) {
                    if (!dialogKeyListenerChecked) {
                        try {
                            dialogKeyListenerField = Dialog::class.java.getDeclaredField("mOnKeyListener")
                            dialogKeyListenerField!!.isAccessible = true
                        } catch (e: NoSuchFieldException) {
                        }
                        dialogKeyListenerChecked = true
                    }
                    val field = dialogKeyListenerField
                    val listener: DialogInterface.OnKeyListener? = if (field != null) {
                        try {
                            field.get(callback) as DialogInterface.OnKeyListener?
                        } catch (e: IllegalAccessException) {
                            null
                        }
                    } else {
                        null
                    }
                    if (listener == null || !listener.onKey(callback, event.keyCode, event)) {
                        val window = callback.window!!
                        if (!window.superDispatchKeyEvent(event)) {
                            val decorView = window.decorView
                            if (!m0.c(decorView, event)) {
                                result = event.dispatch(callback, decorView?.keyDispatcherState, callback)
                            }
                        }
                    }
                    return result
                }
                // For any other callback, m0.c on the view decides first, with component.b as the
                // fallback.
                if (view != null && m0.c(view, event) || component.b(event)) {
                    return true
                }
            }
            return false
        }






        @JvmStatic
        fun getResIdFromAttribute(context: Context, attr: Int): Int {
            // Resolves attr against the platform's Animation_Activity style and gives -1 when the
            // attribute holds no resource. The TypedArray is recycled before returning.
            val att: TypedArray = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            val attributeResourceId = att.getResourceId(0, -1)
            att.recycle()
            return attributeResourceId
        }

        @JvmStatic
        fun resolveColor(context: Context, attr: Int, defaultColor: Int): Int {
            // When l4.a_2.X finds a value, a non-zero resource id is turned into a color through
            // the context, and otherwise the raw data is used. A null value falls back to
            // defaultColor.
            val value = l4.a_2.X(context, attr)
            val color: Int? = if (value != null) {
                val resourceId = value.resourceId
                if (resourceId != 0) context.getColor(resourceId) else value.data
            } else {
                null
            }
            if (color != null) {
                return color
            }
            return defaultColor
        }

        @JvmStatic
        fun resolveColorOrThrow(view: View, attr: Int): Int {
            val context = view.context
            // Makes the same id-or-data choice as resolveColor but has no default color. The
            // view's class name is passed on to l4.a_2.b0.
            val value = l4.a_2.b0(view.context, attr, view.javaClass.canonicalName)
            val resourceId = value.resourceId
            if (resourceId != 0) {
                return context.getColor(resourceId)
            }
            return value.data
        }

        @JvmStatic
        fun isClientVersionAllowed(version: Int): Boolean {
            val flags = s_2.e
            // Refuses a version only when P3 is on, Q3 is off and the version is above 15299999.
            // Example: 15300000 is refused under those flags, but allowed when P3 is off.
            if (flags.c.a(qj.P3) as Boolean) {
                if (!(flags.c.a(qj.Q3) as Boolean) && version > 15299999) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readZipEndRecord(raf: RandomAccessFile): t_2 {
            // Files shorter than 22 bytes throw at once. The backwards scan stops at whichever is
            // later: the start of the file, or 65558 bytes before its end. Example: for a 100-byte
            // file the scan checks positions 78 down to 0.
            val rafSize = raf.length()
            var pos = rafSize - 22L
            var giveupPos = 0L
            if (pos < 0L) throw ZipException("File too short to be a zip file: " + raf.length())
            val searchLimit = rafSize - 65558L
            if (searchLimit >= 0L) giveupPos = searchLimit
            // RandomAccessFile reads big-endian, while the zip signature is stored little-endian.
            // Reversing the constant once lets each readInt be compared with it directly.
            val headerSignature = Integer.reverseBytes(101010256)
            // Scan backwards from the end of the file looking for the end of central directory signature.
            do {
                raf.seek(pos)
                if (raf.readInt() == headerSignature) {
                    // Skips four 2-byte fields. The two little-endian ints that follow, in zip
                    // layout the central directory's size and then its offset, go into b and a,
                    // masked to unsigned 32-bit values.
                    raf.skipBytes(2)
                    raf.skipBytes(2)
                    raf.skipBytes(2)
                    raf.skipBytes(2)
                    val record = t_2(0)
                    record.b = Integer.reverseBytes(raf.readInt()).toLong() and 0xffffffffL
                    record.a = Integer.reverseBytes(raf.readInt()).toLong() and 0xffffffffL
                    return record
                }
                pos -= 1L
            } while (pos >= giveupPos)
            throw ZipException("End Of Central Directory signature not found")
        }

        @JvmStatic
        fun throwIfFailure(o_: Any?) {
            if (o_ is m6.c_2) {
                throw o_.m
            }
        }
    }

    abstract fun getStartOffset(): Int

    abstract fun getEndOffset(): Int

    abstract fun getMinOffset(): Int

    abstract fun getMaxOffset(): Int

    abstract fun getViewEdge(view: View): Int

    abstract fun getParentEdge(parent: CoordinatorLayout): Int

    abstract fun getSheetEdge(): Int

    abstract fun computeFraction(target: v_2): Float

    abstract fun applyWindowFlags()

    abstract fun isEnabled(): Boolean

    abstract fun isMovingOutward(velocity: Float): Boolean

    abstract fun isNearEdge(view: View): Boolean

    abstract fun isSignificantSwipe(distance: Float, velocity: Float): Boolean

    abstract fun onError(error: Throwable)

    abstract fun onRetrievalFailed(reason: Int)

    abstract fun onTypefaceReady(typeface: Typeface, synchronous: Boolean)

    abstract fun accept(value: w2.g_2)

    open fun createClient(
        context: Context,
        looper: Looper,
        settings: o_2,
        options: Any?,
        callbacks: e4.g_2,
        listener: h_2
    ): e4.c_2 {
        // Casts both the callbacks and the listener to f4.l_2, so passing another type throws
        // ClassCastException. The base buildClient throws, so a subclass must override at least
        // one of the two methods.
        return buildClient(context, looper, settings, options, callbacks as f4.l_2, listener as f4.l_2)
    }

    open fun buildClient(
        context: Context,
        looper: Looper,
        settings: o_2,
        options: Any?,
        callbacks: f4.l_2,
        listener: f4.l_2
    ): e4.c_2 {
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    abstract fun getAdjacentMargin(params: ViewGroup.MarginLayoutParams): Int

    abstract fun setNext(node: w.f_2, next: w.f_2)

    abstract fun getValueAt(position: Int): Float

    abstract fun setThread(node: w.f_2, thread: Thread)

    abstract fun swapListeners(future: w.g_2, expected: w.c_2, update: w.c_2): Boolean

    abstract fun swapValue(future: w.g_2, expected: Any?, update: Any?): Boolean

    abstract fun swapWaiters(future: w.g_2, expected: w.f_2, update: w.f_2): Boolean

    /**
     * Subclasses that do not override this ignore the call.
     */
    open fun setEnabledState(enabled: Boolean) {}

    abstract fun createFromFontFamily(context: Context, entry: i0.f_2, resources: Resources, style: Int): Typeface?

    abstract fun setLightAppearance(light: Boolean)

    abstract fun createFromFonts(context: Context, fonts: Array<o0.j_2>, style: Int): Typeface?

    abstract fun setUpWindow()

    open fun createFromFontInfoWithFallback(context: Context, fonts: List<*>, style: Int): Typeface? {
        // The base version always throws. Only a subclass that overrides it can load fonts with
        // fallbacks.
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    open fun createFromInputStream(context: Context, stream: InputStream): Typeface? {
        // Returns null when a8.b_2.E gives no file. The file is handed to a8.b_2.r together with
        // the stream, and a false result gives null. Otherwise the Typeface is created from the
        // file's path. file.delete() runs on every way out of the try, and a RuntimeException also
        // gives null.
        val file = a8.b_2.E(context) ?: return null
        try {
            if (!a8.b_2.r(file, stream)) {
                return null
            }
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

    abstract fun applyFraction(target: v_2, fraction: Float)

    open fun createFromResourceFile(context: Context, resources: Resources, id: Int, path: String?, style: Int): Typeface? {
        // Follows the same temporary-file steps as createFromInputStream, with the file handed to
        // a8.b_2.q together with the resources and id. path and style are not used here.
        val file = a8.b_2.E(context) ?: return null
        try {
            if (!a8.b_2.q(file, resources, id)) {
                return null
            }
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

    abstract fun shouldHideView(view: View, velocity: Float): Boolean

    abstract fun setBehavior(behavior: Int)

    // Picks the font closest in weight, preferring a matching italic flag.
    open fun findBestFont(fonts: Array<o0.j_2>, style: Int): o0.j_2? {
        r5.f_2(12)
        // Bit 1 of style asks for weight 700 and otherwise 400. Bit 2 asks for italic.
        val weight = if ((style and 1) == 0) 400 else 700
        val italic = (style and 2) != 0
        var best: o0.j_2? = null
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            // Weight distance counts double, so any difference in weight outweighs an italic
            // mismatch, which adds only 1. Example: for bold italic, an upright 700 scores 1 and
            // an italic 600 scores 200, so the upright 700 wins. On equal scores the earlier font
            // stays, and an empty array gives null.
            val score = Math.abs(font.c - weight) * 2 + (if (font.d == italic) 0 else 1)
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        return best
    }

    abstract fun setAdjacentMargin(params: ViewGroup.MarginLayoutParams, margin: Int)

    abstract fun getInnerMargin(params: ViewGroup.MarginLayoutParams): Int

    abstract fun updateMargins(params: ViewGroup.MarginLayoutParams, start: Int, end: Int)
}
