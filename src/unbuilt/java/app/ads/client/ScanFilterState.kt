package app.ads.client

import adservices.AdLog
import adservices.EventReporter
import alert.AlertParams
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import com.midatec.files_sdcard.R
import com.midatec.files_sdcard.activity.ScanningActivity
import content.ContextColors
import dialog.AlertDialogBuilder
import errors.Errors
import factory.DelegateFactory
import graphics.ColorBlend
import holder.ValueHolder
import inject.AppInfo
import inject.Cache
import inject.CachedProvider
import inject.Client
import inject.InstanceProvider
import inject.Loader
import inject.OptionsProvider
import inject.Preconditions
import inject.Provider
import inject.Registry
import inject.Session
import inject.Store
import inject.Threads
import listener.DialogClickListener
import packages.PackageInfoSource
import signin.SignInOptions
import tasks.TaskCallback
import widget.DrawableStore
import widget.ThemeColors
import widget.TintFilters
import java.io.File
import java.io.FileInputStream
import java.io.ObjectInputStream
import java.util.Collections
import java.util.HashSet
import java.util.TreeMap

// Out of the build: the roles of ScanFilterState that nothing built uses (tint tables, sign-in
// options, reporting tags, injected sessions), kept as they were.
/**
 * Plays one of several roles chosen by kind; each constructor fills the six slots with different
 * data, and get() and getTintList read them with casts that fit only the matching constructor.
 */
class ScanFilterState : Provider {
    /**
     * The tint tables read by getTintList. Only items, options and flags are searched there.
     */
    constructor() {
        kind = 5
        labels = intArrayOf(
            R.drawable.abc_textfield_search_default_mtrl_alpha,
            R.drawable.abc_textfield_default_mtrl_alpha,
            R.drawable.abc_ab_share_pack_mtrl_alpha
        )
        items = intArrayOf(
            R.drawable.abc_ic_commit_search_api_mtrl_alpha,
            R.drawable.abc_seekbar_tick_mark_material,
            R.drawable.abc_ic_menu_share_mtrl_alpha,
            R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
            R.drawable.abc_ic_menu_cut_mtrl_alpha,
            R.drawable.abc_ic_menu_selectall_mtrl_alpha,
            R.drawable.abc_ic_menu_paste_mtrl_am_alpha
        )
        values = intArrayOf(
            R.drawable.abc_textfield_activated_mtrl_alpha,
            R.drawable.abc_textfield_search_activated_mtrl_alpha,
            R.drawable.abc_cab_background_top_mtrl_alpha,
            R.drawable.abc_text_cursor_material,
            R.drawable.abc_text_select_handle_left_mtrl,
            R.drawable.abc_text_select_handle_middle_mtrl,
            R.drawable.abc_text_select_handle_right_mtrl
        )
        selection = intArrayOf(
            R.drawable.abc_popup_background_mtrl_mult,
            R.drawable.abc_cab_background_internal_bg,
            R.drawable.abc_menu_hardkey_panel_mtrl_mult
        )
        options = intArrayOf(
            R.drawable.abc_tab_indicator_material,
            R.drawable.abc_textfield_search_material
        )
        flags = intArrayOf(
            R.drawable.abc_btn_check_material,
            R.drawable.abc_btn_radio_material,
            R.drawable.abc_btn_check_material_anim,
            R.drawable.abc_btn_radio_material_anim
        )
    }

    /**
     * A null set becomes an empty set. labels wraps the given set, while items is a separate
     * unmodifiable copy, so later changes to the caller's set show in labels but not in items.
     */
    constructor(set: Set<Any>?, primary: String?, secondary: String?) {
        kind = 2
        labels = if (set == null) emptySet<Any>() else Collections.unmodifiableSet(set)
        val map: Map<Any, Any> = emptyMap()
        values = primary
        selection = secondary
        options = SignInOptions.DEFAULT
        val set1 = HashSet(labels as Collection<*>)
        val iterator = map.values.iterator()
        if (iterator.hasNext()) {
            throw Errors.unexpected(iterator)
        }
        items = Collections.unmodifiableSet(set1)
    }

    constructor(context: Context, tag: String?) {
        kind = 4
        labels = context.applicationContext
        items = tag
        values = TreeMap<Any, Any>()
        val packageName = context.packageName
        // The reporting tag is "<package>-<versionName>", e.g. "app.id-2.1". A null versionName
        // gives "app.id-null", and a failed lookup gives "app.id-missing".
        flags = try {
            val packageInfo = PackageInfoSource.of(context).getPackageInfo(context.packageName, 0)
            "$packageName-${packageInfo.versionName}"
        } catch (e: PackageManager.NameNotFoundException) {
            AdLog.warn("Unable to get package version name for reporting", e)
            "$packageName-missing"
        }
    }

    /**
     * Kind 6 builds a Session from provider slots; every other kind goes to createComponent, which
     * expects its own provider layout in the slots.
     */
    override fun get(): Any? = when (kind) {
        6 -> {
            val application = (labels as InstanceProvider).get() as Application
            val appInfo = (items as InstanceProvider).get() as AppInfo
            val store = (values as CachedProvider).get() as Store
            val registry = (selection as InstanceProvider).get() as Registry
            // The loader is read straight from the holder's value, not through a provider call.
            val loader = (options as ValueHolder).value as Loader
            val callback = flags as TaskCallback
            Session(application, store, registry, loader, callback)
        }
        else -> createComponent()
    }

    /**
     * The specific drawables are checked first. Returns null for any drawable this table does not
     * tint.
     */
    fun getTintList(context: Context, resId: Int): ColorStateList? {
        if (resId == R.drawable.abc_edit_text_material) {
            return ContextColors.getColorStateList(context, R.color.abc_tint_edittext)
        }
        if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
            return ContextColors.getColorStateList(context, R.color.abc_tint_switch_track)
        }
        if (resId == R.drawable.abc_switch_thumb_material) {
            val states = arrayOfNulls<IntArray>(3)
            val colors = IntArray(3)
            val list = ThemeColors.getThemeColorStateList(context, R.attr.colorSwitchThumbNormal)
            // A ColorStateList uses the first state set that matches, so disabled and checked come
            // before the empty set, which matches every state.
            if (list != null && list.isStateful) {
                states[0] = ThemeColors.DISABLED_STATE_SET
                colors[0] = list.getColorForState(states[0], 0)
                states[1] = ThemeColors.CHECKED_STATE_SET
                colors[1] = ThemeColors.getThemeColor(context, R.attr.colorControlActivated)
                states[2] = ThemeColors.EMPTY_STATE_SET
                colors[2] = list.defaultColor
            } else {
                states[0] = ThemeColors.DISABLED_STATE_SET
                colors[0] = ThemeColors.getDisabledThemeColor(context, R.attr.colorSwitchThumbNormal)
                states[1] = ThemeColors.CHECKED_STATE_SET
                colors[1] = ThemeColors.getThemeColor(context, R.attr.colorControlActivated)
                states[2] = ThemeColors.EMPTY_STATE_SET
                colors[2] = ThemeColors.getThemeColor(context, R.attr.colorSwitchThumbNormal)
            }
            return ColorStateList(states, colors)
        }
        if (resId == R.drawable.abc_btn_default_mtrl_shape) {
            return createButtonTint(context, ThemeColors.getThemeColor(context, R.attr.colorButtonNormal))
        }
        if (resId == R.drawable.abc_btn_borderless_material) {
            // A base colour of 0 is fully transparent, so only the highlight shows when pressed or
            // focused.
            return createButtonTint(context, 0)
        }
        if (resId == R.drawable.abc_btn_colored_material) {
            return createButtonTint(context, ThemeColors.getThemeColor(context, R.attr.colorAccent))
        }
        // Both spinner drawables skip the table lookups and get the spinner tint at the end.
        if (resId != R.drawable.abc_spinner_mtrl_am_alpha && resId != R.drawable.abc_spinner_textfield_background_material) {
            if (contains(items as IntArray, resId)) {
                return ThemeColors.getThemeColorStateList(context, R.attr.colorControlNormal)
            }
            if (contains(options as IntArray, resId)) {
                return ContextColors.getColorStateList(context, R.color.abc_tint_default)
            }
            if (contains(flags as IntArray, resId)) {
                return ContextColors.getColorStateList(context, R.color.abc_tint_btn_checkable)
            }
            if (resId == R.drawable.abc_seekbar_thumb_material) {
                return ContextColors.getColorStateList(context, R.color.abc_tint_seek_thumb)
            }
            return null
        }
        return ContextColors.getColorStateList(context, R.color.abc_tint_spinner)
    }

    companion object {
        fun contains(ints: IntArray, value: Int): Boolean = ints.any { it == value }

        /**
         * Pressed and focused both show the highlight colour composited over the base colour. The
         * disabled colour ignores the color argument.
         */
        fun createButtonTint(context: Context, color: Int): ColorStateList {
            val colors = IntArray(4)
            val c = ThemeColors.getThemeColor(context, R.attr.colorControlHighlight)
            colors[0] = ThemeColors.getDisabledThemeColor(context, R.attr.colorButtonNormal)
            colors[1] = ColorBlend.composite(c, color)
            colors[2] = ColorBlend.composite(c, color)
            colors[3] = color
            val states = arrayOf(
                ThemeColors.DISABLED_STATE_SET,
                ThemeColors.PRESSED_STATE_SET,
                ThemeColors.FOCUSED_STATE_SET,
                ThemeColors.EMPTY_STATE_SET
            )
            return ColorStateList(states, colors)
        }

        /**
         * Builds a three-layer drawable whose ids fill the background, secondary progress and
         * progress roles in index order 0, 1, 2.
         */
        fun createRatingDrawable(provider: DrawableStore, context: Context, dimensionRes: Int): LayerDrawable {
            val tileBitmap2: BitmapDrawable
            val tileBitmap1: BitmapDrawable
            val defaultBitmap: BitmapDrawable
            val size = context.resources.getDimensionPixelSize(dimensionRes)
            val ratingDrawable = provider.getDrawable(context, R.drawable.abc_star_black_48dp)
            val highlightedDrawable = provider.getDrawable(context, R.drawable.abc_star_half_black_48dp)
            // A bitmap that is already size × size is reused. Anything else is drawn into a new
            // ARGB_8888 bitmap of that size.
            val origin = (ratingDrawable as? BitmapDrawable)?.takeIf { it.intrinsicWidth == size && it.intrinsicHeight == size }
                ?: run {
                    val width = size
                    val height = size
                    val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val c = Canvas(bmp)
                    ratingDrawable.setBounds(0, 0, width, height)
                    ratingDrawable.draw(c)
                    BitmapDrawable(bmp)
                }
            // Shares the bitmap with origin. Repeating along X lets a wider bound show a row of
            // stars.
            tileBitmap2 = BitmapDrawable(origin.bitmap)
            tileBitmap2.setTileModeX(Shader.TileMode.REPEAT)
            tileBitmap1 = (highlightedDrawable as? BitmapDrawable)?.takeIf { it.intrinsicWidth == size && it.intrinsicHeight == size }
                ?: run {
                    val width = size
                    val height = size
                    val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val c = Canvas(bmp)
                    highlightedDrawable.setBounds(0, 0, width, height)
                    highlightedDrawable.draw(c)
                    BitmapDrawable(bmp)
                }
            defaultBitmap = origin
            val newDrawable = LayerDrawable(arrayOf<Drawable>(defaultBitmap, tileBitmap1, tileBitmap2))
            newDrawable.setId(0, android.R.id.background)
            newDrawable.setId(1, android.R.id.secondaryProgress)
            newDrawable.setId(2, android.R.id.progress)
            return newDrawable
        }

        fun applyTint(drawable: Drawable, color: Int, mode: PorterDuff.Mode?) {
            // mutate() keeps the colour filter from reaching other drawables that share the same
            // constant state. A null mode falls back to the default mode.
            drawable.mutate().setColorFilter(TintFilters.createColorFilter(color, mode ?: TintFilters.DEFAULT_MODE))
        }

        /**
         * Reports that no ad was available. flow may be null and is stored as given.
         */
        fun reportNoAdsFallback(context: Context, flow: String?) {
            val parameters = Bundle()
            parameters.putString("action", "no_ads_fallback")
            parameters.putString("flow", flow)
            val manager = AdsManager.instance
            val reporter = manager.reporter
            val reportingId = manager.settings.reportingId
            EventReporter.report(context, reportingId, parameters, TaskCallback(reporter, context, 9, false))
        }
    }

    /**
     * The slots are read in the same order as the Client constructor's arguments.
     */
    fun createComponent(): Client {
        val application = (labels as InstanceProvider).get() as Application
        val store = (items as CachedProvider).get() as Store
        val handler = Threads.mainHandler
        // Fails here, before any Client is built, if no main handler or executor is available.
        Preconditions.checkNotNull(handler)
        val executor = Threads.executor
        Preconditions.checkNotNull(executor)
        val cache = (values as InstanceProvider).get() as Cache
        val config = (selection as OptionsProvider).get()
        val session = (options as DelegateFactory).get() as Session
        val registry = (flags as InstanceProvider).get() as Registry
        return Client(application, store, handler, executor, cache, config, session, registry)
    }
}

