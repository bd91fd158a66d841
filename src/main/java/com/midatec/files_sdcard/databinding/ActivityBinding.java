/*
 * Inflates activity_video_player and looks up the player and the two overlay cards once.
 * VideoPlayerActivity and SwipeHandler then read these fields instead of searching the view tree.
 */
package com.midatec.files_sdcard.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.google.android.material.textview.MaterialTextView;
import com.midatec.files_sdcard.R;
import com.midatec.videoplayer.VideoPlayerView;

/**
 * Views of VideoPlayerActivity's layout activity_video_player: the player and the brightness and
 * volume cards with their percentage texts.
 */
public final class ActivityBinding {
    public final FrameLayout root;
    public final VideoPlayerView playerView;
    public final CardView brightnessCard;
    public final MaterialTextView brightnessText;
    public final CardView volumeCard;
    public final MaterialTextView volumeText;

    /**
     * Any id missing from the layout leaves its field null rather than failing here.
     */
    private ActivityBinding(FrameLayout root) {
        this.root = root;
        this.playerView = root.findViewById(R.id.playerView);
        this.brightnessCard = root.findViewById(R.id.brightnessCard);
        this.brightnessText = root.findViewById(R.id.brightnessText);
        this.volumeCard = root.findViewById(R.id.volumeCard);
        this.volumeText = root.findViewById(R.id.volumeText);
    }

    public static ActivityBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout params take effect only when
        // setContentView attaches it. The layout root must be a FrameLayout or the cast throws.
        return new ActivityBinding((FrameLayout) inflater.inflate(R.layout.activity_video_player, null, false));
    }
}
