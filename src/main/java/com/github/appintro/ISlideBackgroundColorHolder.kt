package com.github.appintro

import androidx.annotation.ColorInt

/**
 * Optional interface for a slide Fragment whose background color can be set.
 */
interface ISlideBackgroundColorHolder {

    /**
     * Set the background color of this slide.
     *
     * @param colorInt The background color in the form of an RGB int with alpha.
     */
    fun setBackgroundColor(@ColorInt colorInt: Int)

    /**
     * Get the default background color of this slide.
     *
     * @return The default background color in the form of an RGB int with alpha.
     */
    @ColorInt
    fun getDefaultBackgroundColor(): Int

}
