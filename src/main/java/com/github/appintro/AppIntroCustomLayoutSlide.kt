package com.github.appintro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Empty fragment to display the actual slide layout that was set by the user.
 *
 * To display your custom layout, pass in your layout resource identifier via [newInstance].
 */
class AppIntroCustomLayoutSlide : Fragment() {
    private var layoutResId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // Falls back to 0 when the fragment was created without arguments, so slides should be
        // built through newInstance.
        layoutResId = args?.getInt(ARG_LAYOUT_RES_ID) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutResId, container, false)
    }

    companion object {
        private const val ARG_LAYOUT_RES_ID = "layoutResId"

        /**
         * Create a new [AppIntroCustomLayoutSlide] with the given layout resource identifier to display.
         *
         * @param layoutResId Your custom layout that should get displayed.
         */
        @JvmStatic
        fun newInstance(layoutResId: Int): AppIntroCustomLayoutSlide {
            val slide = AppIntroCustomLayoutSlide()

            val args = Bundle()
            args.putInt(ARG_LAYOUT_RES_ID, layoutResId)
            // The id goes into arguments rather than a field, so it is restored when the system
            // recreates the fragment.
            slide.arguments = args

            return slide
        }
    }

}
