/*
 * Holds the player layout's views, handed in already found; it performs no lookup itself.
 * ClickListener uses player for play, pause and seeks, and lockIcon's selected state for the lock.
 * While the player is locked, ClickListener makes bottomControls, backIcon and screenRotationIcon
 * invisible.
 */
package com.midatec.files_sdcard.databinding;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.scm.cattools.ui.SquareImageView;

/**
 * Views of layout video_player_view, found by VideoPlayerView.onFinishInflate.
 */
public final class VideoPlayerBinding {
    public final ConstraintLayout root;
    public final SquareImageView audioIcon;
    public final TextView audioName;
    public final ImageView backIcon;
    public final ImageView backwardButton;
    public final ConstraintLayout bottomControls;
    public final TextView currentTime;
    public final ImageView forwardButton;
    public final TextView fullTime;
    public final ImageView lockIcon;
    public final ConstraintLayout mediaControls;
    public final ImageView nextButton;
    public final ImageView playButton;
    /**
     * The VideoView itself: the control classes read its position and play state directly rather
     * than keeping copies.
     */
    public final VideoView player;
    public final SeekBar playerSeekBar;
    public final ImageView previousButton;
    public final ImageView screenRotationIcon;

    /**
     * Many parameters are ImageView, so swapping two arguments still compiles and wires the wrong
     * buttons; callers must keep this order.
     */
    public VideoPlayerBinding(ConstraintLayout root, SquareImageView audioIcon, TextView audioName,
            ImageView backIcon, ImageView backwardButton, ConstraintLayout bottomControls,
            TextView currentTime, ImageView forwardButton, TextView fullTime, ImageView lockIcon,
            ConstraintLayout mediaControls, ImageView nextButton, ImageView playButton,
            VideoView player, SeekBar playerSeekBar, ImageView previousButton,
            ImageView screenRotationIcon) {
        this.root = root;
        this.audioIcon = audioIcon;
        this.audioName = audioName;
        this.backIcon = backIcon;
        this.backwardButton = backwardButton;
        this.bottomControls = bottomControls;
        this.currentTime = currentTime;
        this.forwardButton = forwardButton;
        this.fullTime = fullTime;
        this.lockIcon = lockIcon;
        this.mediaControls = mediaControls;
        this.nextButton = nextButton;
        this.playButton = playButton;
        this.player = player;
        this.playerSeekBar = playerSeekBar;
        this.previousButton = previousButton;
        this.screenRotationIcon = screenRotationIcon;
    }
}
