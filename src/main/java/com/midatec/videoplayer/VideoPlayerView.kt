/*
 * Wraps a VideoView and an inflated control overlay in one FrameLayout that plays a file path,
 * shows or hides its controls, and can switch to an audio mode with an icon and a name.
 * onFinishInflate must run before anything else, because it builds the binding that every other
 * method reads. It also wires the click, seek-bar, touch and error listeners and replaces this
 * view's children with the inflated layout. showControls and hideControls fade the overlay in and
 * out, with controlsVisible as their shared guard. While the overlay is shown, updateProgress maps
 * the playback position onto a seek bar that runs from 0 to 1000.
 */
package com.midatec.videoplayer

import app.player.controls.fadeIn
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.player.controls.UpdateProgressTask
import com.scm.cattools.ui.SquareImageView
import com.midatec.files_sdcard.R
import app.scan.VideoPlayerAction
import app.scan.VideoWindowCallback
import app.player.controls.ClickListener
import app.player.controls.HideControlsTask
import app.player.controls.OnCompletionHandler
import app.player.controls.OnErrorHandler
import app.player.controls.OnPreparedHandler
import app.player.controls.PlayerGestureListener
import app.player.controls.SeekBarChangeHandler
import app.player.controls.SwipeListener
import app.player.controls.SwipeTouchListener
import app.player.controls.ViewTouchListener
import com.midatec.files_sdcard.databinding.VideoPlayerBinding
import app.utils.MiscUtils
import app.player.controls.AnimationEndListener

// Custom view class for video playback functionality
class VideoPlayerView(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    companion object {
        const val INITIAL_STATE = 0
    }

    // UI binding for the video player components
    lateinit var binding: VideoPlayerBinding
    
    // Touch and gesture handling
    @JvmField var gestureDetector: GestureDetector? = null
    @JvmField var swipeListener: SwipeListener? = null

    // Navigation button references
    var nextButton: ImageView? = null
    var previousButton: ImageView? = null

    // State management
    @JvmField var isLocked: Boolean = false
    /**
     * Delay before hideControlsTask runs after the most recent showControls call.
     */
    @JvmField val hideDelayMs = 5000L
    /**
     * Guards showControls and hideControls, so each fade and each visibilityListener notification
     * happens only on a real change of visibility.
     */
    @JvmField var controlsVisible = false
    /**
     * While true, updateProgress leaves the seek bar and time labels alone and returns 0.
     */
    @JvmField var isSeeking = false
    var savedState: Int = INITIAL_STATE
    /**
     * Set by either setAudioIcon overload and cleared by setVideo; updateAudioLayout does nothing
     * while it is false.
     */
    @JvmField var audioMode: Boolean = false

    // Touch and gesture listeners
    val touchListener = ViewTouchListener(0, this)
    @JvmField var videoCallback: VideoPlayerAction? = null
    @JvmField val updateProgressTask = UpdateProgressTask(16, this)
    @JvmField val hideControlsTask = HideControlsTask(this, 2)
    val seekBarListener = SeekBarChangeHandler(0, this)
    var visibilityListener: VideoWindowCallback? = null
    @JvmField val gestureListener = PlayerGestureListener(this)
    var unusedVideoCallback: VideoPlayerAction? = null
    @JvmField var rotateCallback: VideoPlayerAction? = null

    /**
     * Sets the player and button listeners
     * @param autoStart flag handed to the prepared listener
     */
    private fun setListenerToVideo(autoStart: Boolean) {
        // Listeners are installed from setVideo after each new path, so a handler built with this
        // view is in place before the player reports prepared or completed.
        binding.player.setOnPreparedListener(OnPreparedHandler(autoStart, this))
        binding.player.setOnCompletionListener(OnCompletionHandler(this))
        binding.backIcon.setOnClickListener(ClickListener(this, 1))
        binding.screenRotationIcon.setOnClickListener(ClickListener(this, 2))
    }

    /**
     * Adjusts audio layout based on screen orientation
     */
    fun updateAudioLayout() {
        // In video mode the audio icon is hidden, so its width is left unchanged.
        if (!audioMode) return
        // The cast assumes the icon sits directly inside a ConstraintLayout; any other parent
        // makes it throw ClassCastException.
        val layoutParams =
            binding.audioIcon.layoutParams as ConstraintLayout.LayoutParams
        val metrics = context.resources.displayMetrics
        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels

        // A wider-than-tall screen gives the icon 20% of the parent width, and anything else gives
        // it 50%. For example, 1920x1080 gives 0.2, while 1080x1920 or a square screen gives 0.5.
        layoutParams.matchConstraintPercentWidth =
            if (screenWidth > screenHeight) {
                0.2f
            } else {
                0.5f
            }
        // Changing the percentage alone does not lay the icon out again.
        binding.audioIcon.requestLayout()
    }

    /**
     * Updates UI element states based on media controls state
     */
    fun updateButtonStates() {
        try {
            // This method only disables controls and never re-enables them. setEnabled turns them
            // all on first and then calls it, so the player's abilities have the last word.
            if (!binding.player.canPause()) {
                binding.playButton.isEnabled = false
            }

            if (!binding.player.canSeekBackward()) {
                binding.backwardButton.isEnabled = false
            }

            if (!binding.player.canSeekForward()) {
                binding.forwardButton.isEnabled = false
            }

            // The seek bar stays usable as long as the player can seek in at least one direction.
            if (!binding.player.canSeekBackward()
                && !binding.player.canSeekForward()
            ) {
                binding.playerSeekBar.isEnabled = false
            }

        } catch (ex: IncompatibleClassChangeError) {
            // Some players do not implement these queries; ignore them
        }
    }

    /**
     * Hides all control elements with animation
     */
    fun hideControls() {
        if (controlsVisible) {
            val controls = binding.mediaControls
            // Fades the controls from fully opaque to transparent over 400 ms. The end listener
            // receives the controls view, so it can act on them once the fade finishes.
            ObjectAnimator.ofFloat(
                controls,
                View.ALPHA,
                1f,
                0f
            ).apply {
                duration = 400
                addListener(AnimationEndListener(controls, 1))
                start()
            }

            // The listener is notified as soon as the fade starts, not when it ends.
            visibilityListener?.onVisibilityChanged(false)
            controlsVisible = false
        }
    }

    /**
     * Updates the seek bar progress and time labels
     */
    fun updateProgress(): Int {
        if(isSeeking){
            return 0
        }
        val currentPosition = binding.player.currentPosition
        val duration = binding.player.duration
        if (duration > 0) {
            // The seek bar max is 1000, so progress is per-mille of the duration. The 1000L makes
            // the product a Long and avoids Int overflow on long media. For example, 30000 ms of
            // 120000 ms gives 250. A zero or negative duration leaves the bar where it was.
            val progress = (1000L * currentPosition / duration)
            binding.playerSeekBar.progress = progress.toInt()
        }
        val bufferPercentage = binding.player.bufferPercentage
        // Buffer percentage runs from 0 to 100 and is scaled onto the same 0 to 1000 range, so 45%
        // becomes 450.
        binding.playerSeekBar.secondaryProgress = bufferPercentage * 10
        binding.fullTime.text = MiscUtils.formatDuration(duration)
        binding.currentTime.text = MiscUtils.formatDuration(currentPosition)
        // Returns the position in milliseconds, or 0 while seeking.
        return currentPosition
    }

    fun setVideo(location: String) {
        try {
            // The sequence leaves the player visible with an opaque surface format before the new
            // path is set.
            binding.player.visibility = View.GONE
            binding.player.visibility = View.VISIBLE
            binding.player.holder.setFormat(PixelFormat.TRANSPARENT)
            binding.player.holder.setFormat(PixelFormat.OPAQUE)
            binding.player.setVideoPath(location)

            // Passing true hands the prepared handler an auto-start flag for this path.
            setListenerToVideo(true)
            binding.audioIcon.visibility = View.GONE
            binding.audioName.visibility = View.GONE
            // Audio mode is cleared after every new path, so setAudioIcon and setAudioName must be
            // called after setVideo or their effect is undone.
            audioMode = false
        } catch (ex: Exception) {
            ex.printStackTrace()
            // On failure, videoCallback runs once after one second, if one is set.
            postDelayed({ videoCallback?.execute() }, 1000)
        }
    }

    /**
     * Displays all control elements with animation
     */
    fun showControls() {
        if (!controlsVisible) {
            // The steps inside this block run only when the controls go from hidden to shown.
            updateProgress()
            binding.playButton.requestFocus()
            updateButtonStates()
            binding.mediaControls.fadeIn(400L)
            visibilityListener?.onVisibilityChanged(true)
            controlsVisible = true
        }
        // The steps from here on run on every call, even when the controls are already shown.
        updatePlayPauseIcon()
        post(updateProgressTask)
        // Cancelling before re-posting restarts the hide timer. Calls at 0 s and 3 s hide the
        // controls at 8 s, not 5 s.
        removeCallbacks(hideControlsTask)
        postDelayed(hideControlsTask, hideDelayMs)
    }

    /**
     * Reports this class's name to accessibility services in place of FrameLayout's name.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return VideoPlayerView::class.java.name
    }

    /**
     * Updates the play/pause button icon based on current playback state
     */
    fun updatePlayPauseIcon() {
        if (binding.player.isPlaying) {
            binding.playButton.setImageResource(R.drawable.ic_video_pause)
        } else {
            binding.playButton.setImageResource(R.drawable.ic_video_play)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Display metrics now reflect the new orientation, so the audio icon width is
        // recalculated.
        updateAudioLayout()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout is inflated with no parent. It becomes a child of this view only through the
        // addView call at the end of this method.
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView = inflater.inflate(
            R.layout.video_player_view,
            null,
            false
        )
        // Id of the view currently looked up, reported when it is missing
        var missingId = R.id.audioIcon
        // Each lookup records its id in missingId before it runs. The first missing child makes
        // the let block return null, leaving missingId holding that child's id for the error
        // below. The root is cast to ConstraintLayout, so the layout's root must be one.
        val inflatedBinding = rootView.let {
            val audioIcon = ViewBindings.findChildViewById<SquareImageView>(it, missingId)
                ?: return@let null
            missingId = R.id.audioName
            val audioName = ViewBindings.findChildViewById<TextView>(it, missingId)
                ?: return@let null
            missingId = R.id.back_icon
            val backIcon = ViewBindings.findChildViewById<ImageView>(it, missingId)
                ?: return@let null
            missingId = R.id.backwardButton
            val backwardButton = ViewBindings.findChildViewById<ImageView>(it, missingId)
                ?: return@let null
            missingId = R.id.bottom_controls
            val bottomControls = ViewBindings.findChildViewById<ConstraintLayout>(it, missingId)
                ?: return@let null
            missingId = R.id.currentTime
            val currentTime = ViewBindings.findChildViewById<TextView>(it, missingId)
                ?: return@let null
            missingId = R.id.forwardButton
            val forwardButton = ViewBindings.findChildViewById<ImageView>(it, missingId)
                ?: return@let null
            missingId = R.id.fullTime
            val fullTime = ViewBindings.findChildViewById<TextView>(it, missingId)
                ?: return@let null
            missingId = R.id.lock_icon
            val lockIcon = ViewBindings.findChildViewById<ImageView>(it, missingId)
                ?: return@let null
            missingId = R.id.mediaControls
            val mediaControls = ViewBindings.findChildViewById<ConstraintLayout>(it, missingId)
                ?: return@let null
            missingId = R.id.nextButton
            val nextButton = ViewBindings.findChildViewById<ImageView>(it, missingId)
                ?: return@let null
            missingId = R.id.playButton
            val playButton = ViewBindings.findChildViewById<ImageView>(it, missingId)
                ?: return@let null
            missingId = R.id.player
            val player = ViewBindings.findChildViewById<VideoView>(it, missingId)
                ?: return@let null
            missingId = R.id.playerSeekBar
            val playerSeekBar = ViewBindings.findChildViewById<SeekBar>(it, missingId)
                ?: return@let null
            missingId = R.id.previousButton
            val previousButton = ViewBindings.findChildViewById<ImageView>(it, missingId)
                ?: return@let null
            missingId = R.id.screen_rotation_icon
            val screenRotationIcon = ViewBindings.findChildViewById<ImageView>(it, missingId)
                ?: return@let null
            VideoPlayerBinding(
                it as ConstraintLayout,
                audioIcon,
                audioName,
                backIcon,
                backwardButton,
                bottomControls,
                currentTime,
                forwardButton,
                fullTime,
                lockIcon,
                mediaControls,
                nextButton,
                playButton,
                player,
                playerSeekBar,
                previousButton,
                screenRotationIcon
            )
        }
        // Inflation fails fast with the resource name of the first absent child, instead of
        // leaving binding uninitialised.
        if (inflatedBinding == null) {
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = inflatedBinding

        gestureDetector = GestureDetector(
            context,
            gestureListener
        )
        // setSwipeListener later replaces this listener with a SwipeTouchListener on the same
        // root.
        binding.root.setOnTouchListener(touchListener)
        previousButton = binding.previousButton
        nextButton = binding.nextButton



        binding.playButton.requestFocus()
        binding.playButton.setOnClickListener(
            ClickListener(this, 3)
        )
        binding.forwardButton.setOnClickListener(
            ClickListener(this, 4)
        )
        binding.backwardButton.setOnClickListener(
            ClickListener(this, 5)
        )
        binding.playerSeekBar.setOnSeekBarChangeListener(
            seekBarListener
        )
        // This range matches the per-mille calculation in updateProgress.
        binding.playerSeekBar.max = 1000
        binding.lockIcon.setOnClickListener(
            ClickListener(this, 0)
        )
        binding.player.setOnErrorListener(
            OnErrorHandler(this)
        )
        // Any children declared for this view in XML are discarded, and the inflated layout then
        // fills the whole frame.
        removeAllViews()
        addView(
            binding.root,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        )

    }

    /**
     * Sets an audio icon resource ID and activates audio mode
     * @param iconResId Resource ID of the icon to display
     */
    fun setAudioIcon(iconResId: Int) {
        // audioMode must be true before updateAudioLayout runs, or the width would not be set.
        audioMode = true
        binding.audioIcon.setImageResource(iconResId)
        binding.audioIcon.visibility = View.VISIBLE
        updateAudioLayout()
    }

    /**
     * Sets an audio icon bitmap and activates audio mode
     * @param bitmap Bitmap to display as audio icon
     */
    fun setAudioIcon(bitmap: Bitmap) {
        audioMode = true
        binding.audioIcon.setImageBitmap(bitmap)
        binding.audioIcon.visibility = View.VISIBLE
        updateAudioLayout()
    }

    fun setAudioName(name: String) {
        // Unlike setAudioIcon, this does not change audioMode.
        binding.audioName.text = name
        binding.audioName.visibility = View.VISIBLE
    }

    fun setEnableNext(isEnable:Boolean){
        // A disabled button also gets a separate drawable, because only the image shows its state.
        binding.nextButton.isEnabled = isEnable
        binding.nextButton.setImageResource(
            if(isEnable){
                R.drawable.ic_skip_next
            }else{
                R.drawable.ic_skip_next_disable
            }
        )
    }

    fun setEnablePrevious(isEnable:Boolean){
        binding.previousButton.isEnabled = isEnable
        binding.previousButton.setImageResource(
            if(isEnable){
                R.drawable.ic_skip_previous
            }else{
                R.drawable.ic_skip_previous_disable
            }
        )
    }

    override fun setEnabled(enabled: Boolean) {
        // All four controls are set first, and updateButtonStates then turns off whatever the
        // player cannot do. Enabling therefore only takes effect where the player supports the
        // action.
        binding.playButton.isEnabled = enabled
        binding.forwardButton.isEnabled = enabled
        binding.backwardButton.isEnabled = enabled
        binding.playerSeekBar.isEnabled = enabled

        updateButtonStates()
        super.setEnabled(enabled)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setSwipeListener(listener: SwipeListener) {
        swipeListener = listener
        // This replaces the touchListener installed in onFinishInflate, so only the swipe listener
        // receives touches on the root from now on.
        binding.root.setOnTouchListener(
            SwipeTouchListener(
                this,
                listener
            )
        )
    }

}
