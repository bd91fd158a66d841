/*
 * Builds a layered background for a MaterialButton and keeps it in step with the fields below.
 * updateBackground makes three r5.i drawables from shapeModel: a main layer with backgroundTint, a
 * surface layer and a mask tinted -1. It stacks the surface layer under the main one and insets
 * the stack by the four inset fields. It then wraps the stack in a RippleDrawable masked by the
 * third drawable and installs that on the button. getInnerDrawable finds the two stacked layers
 * again. updateShapes and updateStrokeColor push field changes into those existing layers, so both
 * do nothing until updateBackground has stored backgroundDrawable.
 */
package buttonstyle;

import a1.i;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;
import com.midatec.files_sdcard.R;

import ads.util.AdUtils;

import r5.g_2;
import r5.l_2;
import r5.v_2;
import r5.x_2;

public final class MaterialButtonHelper {
    /**
     * Copied as a float into n.k of both stacked layers, by updateBackground and by
     * updateStrokeColor.
     */
    public int cornerRadius;
    public final MaterialButton button;
    /**
     * While false, every updatePadding call rebuilds the whole background.
     */
    public boolean isInitialized = false;
    public int tintAlpha;
    public PorterDuff.Mode tintMode;
    public boolean useSurfaceColor = false;
    /**
     * The four inset fields become the InsetDrawable margins around the layer stack. updatePadding
     * changes only the top and bottom ones.
     */
    public int insetTop = 0;
    public int insetBottom = 0;
    public int insetLeft = 0;
    public int insetRight = 0;
    public l_2 shapeModel;
    public x_2 shapeAppearance;
    public boolean isCheckable = false;
    public boolean shouldAnimate = true;
    public i strokeColor;
    public ColorStateList strokeColors;
    public ColorStateList backgroundTint;
    public ColorStateList rippleColor;
    /**
     * The third r5.i. Tint -1 is opaque white, and it serves as the ripple's mask.
     */
    public r5.i maskDrawable;
    public a6.d_2 elevationOverlay;
    /**
     * Null until updateBackground runs; while it is null, the getters and update methods return or
     * do nothing.
     */
    public RippleDrawable backgroundDrawable;
    public int iconPadding;
    public boolean isHidden;

    public MaterialButtonHelper(MaterialButton materialButton, l_2 shapeAppearanceModel) {
        this.button = materialButton;
        this.shapeModel = shapeAppearanceModel;
    }

    // false returns the main shape layer, true the surface layer drawn behind it
    public final r5.i getInnerDrawable(boolean z3) {
        LayerDrawable layerDrawable = this.backgroundDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            // Unwraps ripple layer 0, an InsetDrawable, to reach its LayerDrawable, where index 0
            // is the surface layer and 1 the main one. The casts throw if the button's background
            // was built some other way.
            return (r5.i) ((LayerDrawable) ((InsetDrawable) this.backgroundDrawable.getDrawable(0)).getDrawable()).getDrawable(!z3 ? 1 : 0);
        }
        return null;
    }

    /**
     * Moves the vertical padding by the change in inset, so any padding beyond the inset is kept.
     * For example, paddingTop 20 with insetTop going from 6 to 10 gives 20 + 10 - 6 = 24.
     */
    public final void updatePadding(int top, int bottom) {
        int paddingStart = this.button.getPaddingStart();
        int paddingTop = this.button.getPaddingTop();
        int paddingEnd = this.button.getPaddingEnd();
        int paddingBottom = this.button.getPaddingBottom();
        int i = this.insetTop;
        int i2 = this.insetBottom;
        // The new insets are stored before the rebuild so that the new InsetDrawable uses them.
        this.insetBottom = bottom;
        this.insetTop = top;
        if (!this.isInitialized) {
            updateBackground();
        }
        this.button.setPaddingRelative(paddingStart, (paddingTop + top) - i, paddingEnd, (paddingBottom + bottom) - i2);
    }

    public final void updateBackground() {
        r5.i materialShapeDrawable = new r5.i(this.shapeModel);
        x_2 shapeAppearance = this.shapeAppearance;
        if (shapeAppearance != null) {
            // shapeAppearance and strokeColor are applied through o and l only when they are set.
            // The same pattern repeats for each layer.
            materialShapeDrawable.o(shapeAppearance);
        }
        i strokeColor = this.strokeColor;
        if (strokeColor != null) {
            materialShapeDrawable.l(strokeColor);
        }
        a6.d_2 elevationOverlay = this.elevationOverlay;
        if (elevationOverlay != null) {
            materialShapeDrawable.P = elevationOverlay;
        }
        materialShapeDrawable.k(this.button.getContext());
        // The tint list is always set, but tintMode only when it is non-null, so a null mode keeps
        // the drawable's own default.
        materialShapeDrawable.setTintList(this.backgroundTint);
        PorterDuff.Mode mode = this.tintMode;
        if (mode != null) {
            materialShapeDrawable.setTintMode(mode);
        }
        float f = this.cornerRadius;
        ColorStateList colorStateList = this.strokeColors;
        // cornerRadius goes into n.k. strokeColors replaces n.e only when the reference differs,
        // and onStateChange then re-resolves it for the current state.
        materialShapeDrawable.n.k = f;
        materialShapeDrawable.invalidateSelf();
        g_2 shapeAppearanceState = materialShapeDrawable.n;
        if (shapeAppearanceState.e != colorStateList) {
            shapeAppearanceState.e = colorStateList;
            materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
        }
        r5.i materialShapeDrawable2 = new r5.i(this.shapeModel);
        x_2 shapeAppearance2 = this.shapeAppearance;
        if (shapeAppearance2 != null) {
            materialShapeDrawable2.o(shapeAppearance2);
        }
        i strokeColor2 = this.strokeColor;
        if (strokeColor2 != null) {
            materialShapeDrawable2.l(strokeColor2);
        }
        // The surface layer starts with tint 0, and its n.e then takes the solid color chosen
        // below.
        materialShapeDrawable2.setTint(0);
        float f2 = this.cornerRadius;
        // colorSurface is resolved from the button's theme only when useSurfaceColor is set;
        // otherwise 0, fully transparent, is used.
        int color = this.useSurfaceColor ? AdUtils.resolveColorForView(this.button, R.attr.colorSurface) : 0;
        materialShapeDrawable2.n.k = f2;
        materialShapeDrawable2.invalidateSelf();
        ColorStateList colorStateListValueOf = ColorStateList.valueOf(color);
        g_2 shapeAppearanceState2 = materialShapeDrawable2.n;
        if (shapeAppearanceState2.e != colorStateListValueOf) {
            shapeAppearanceState2.e = colorStateListValueOf;
            materialShapeDrawable2.onStateChange(materialShapeDrawable2.getState());
        }
        // Stored in maskDrawable as well, so later code can reach the mask.
        r5.i materialShapeDrawable3 = this.maskDrawable = new r5.i(this.shapeModel);
        x_2 shapeAppearance3 = this.shapeAppearance;
        if (shapeAppearance3 != null) {
            materialShapeDrawable3.o(shapeAppearance3);
        }
        i strokeColor3 = this.strokeColor;
        if (strokeColor3 != null) {
            this.maskDrawable.l(strokeColor3);
        }
        this.maskDrawable.setTint(-1);
        ColorStateList rippleColorList = p5.a_2.a(this.rippleColor);
        // Surface layer below the main shape, inset and wrapped in a ripple masked by the shape
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{materialShapeDrawable2, materialShapeDrawable});
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        // Assigning backgroundDrawable here lets getInnerDrawable, on the next line, find the new
        // layers.
        this.button.setInternalBackground(this.backgroundDrawable = new RippleDrawable(rippleColorList, insetDrawable, this.maskDrawable));
        r5.i innerDrawable = getInnerDrawable(false);
        if (innerDrawable != null) {
            // Only the main layer gets tintAlpha through m, and it takes the button's current
            // drawable state so it matches at once.
            innerDrawable.m(this.tintAlpha);
            innerDrawable.setState(this.button.getDrawableState());
        }
    }

    /**
     * Reapplies the shape to both stacked layers. shapeAppearance takes priority, and shapeModel
     * is used only when it is null. Strokes are reapplied when set.
     */
    public final void updateShapes() {
        r5.i innerDrawable = getInnerDrawable(false);
        if (innerDrawable != null) {
            x_2 shapeAppearance = this.shapeAppearance;
            if (shapeAppearance != null) {
                innerDrawable.o(shapeAppearance);
            } else {
                innerDrawable.setShapeAppearanceModel(this.shapeModel);
            }
            i strokeColor = this.strokeColor;
            if (strokeColor != null) {
                innerDrawable.l(strokeColor);
            }
        }
        r5.i innerDrawable2 = getInnerDrawable(true);
        if (innerDrawable2 != null) {
            x_2 shapeAppearance2 = this.shapeAppearance;
            if (shapeAppearance2 != null) {
                innerDrawable2.o(shapeAppearance2);
            } else {
                innerDrawable2.setShapeAppearanceModel(this.shapeModel);
            }
            i strokeColor2 = this.strokeColor;
            if (strokeColor2 != null) {
                innerDrawable2.l(strokeColor2);
            }
        }
        // Takes ripple layer 2 when there are more than two layers, layer 1 when there are exactly
        // two, and none otherwise. With the content-and-mask ripple built by updateBackground,
        // layer 1 is the mask.
        v_2 surfaceFillDrawable = (this.backgroundDrawable == null || this.backgroundDrawable.getNumberOfLayers() <= 1) ? null : this.backgroundDrawable.getNumberOfLayers() > 2 ? (v_2) this.backgroundDrawable.getDrawable(2) : (v_2) this.backgroundDrawable.getDrawable(1);
        if (surfaceFillDrawable != null) {
            surfaceFillDrawable.setShapeAppearanceModel(this.shapeModel);
            // Only an r5.i layer gets the extra shapeAppearance and strokeColor; any other v_2
            // gets only shapeModel.
            if (surfaceFillDrawable instanceof r5.i) {
                r5.i materialShapeDrawable = (r5.i) surfaceFillDrawable;
                x_2 shapeAppearance3 = this.shapeAppearance;
                if (shapeAppearance3 != null) {
                    materialShapeDrawable.o(shapeAppearance3);
                }
                i strokeColor3 = this.strokeColor;
                if (strokeColor3 != null) {
                    materialShapeDrawable.l(strokeColor3);
                }
            }
        }
    }

    /**
     * Pushes cornerRadius and strokeColors into the main layer and the surface color into the
     * surface layer. The surface layer is updated only when the main layer exists.
     */
    public final void updateStrokeColor() {
        r5.i innerDrawable = getInnerDrawable(false);
        r5.i innerDrawable2 = getInnerDrawable(true);
        if (innerDrawable != null) {
            float f = this.cornerRadius;
            ColorStateList colorStateList = this.strokeColors;
            innerDrawable.n.k = f;
            innerDrawable.invalidateSelf();
            g_2 shapeAppearanceState = innerDrawable.n;
            if (shapeAppearanceState.e != colorStateList) {
                shapeAppearanceState.e = colorStateList;
                innerDrawable.onStateChange(innerDrawable.getState());
            }
            if (innerDrawable2 != null) {
                float f2 = this.cornerRadius;
                // The same choice as in updateBackground, so a change to useSurfaceColor takes
                // effect here without a rebuild.
                int color = this.useSurfaceColor ? AdUtils.resolveColorForView(this.button, R.attr.colorSurface) : 0;
                innerDrawable2.n.k = f2;
                innerDrawable2.invalidateSelf();
                ColorStateList colorStateListValueOf = ColorStateList.valueOf(color);
                g_2 shapeAppearanceState2 = innerDrawable2.n;
                if (shapeAppearanceState2.e != colorStateListValueOf) {
                    shapeAppearanceState2.e = colorStateListValueOf;
                    innerDrawable2.onStateChange(innerDrawable2.getState());
                }
            }
        }
    }
}
