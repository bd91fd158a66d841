/*
 * Inflates the transfer screen's layout and keeps its views. MoveToSdcardActivity uses the toolbar
 * for its title and fills the texts and bar from the transfer state.
 */
package com.midatec.files_sdcard.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.midatec.files_sdcard.R;

/**
 * Views of layout move_to_sdcard_activity, the transfer screen.
 */
public final class MoveToSdcardActivityBinding {
    public final LinearLayout root;
    public final Toolbar toolBar;
    public final TextView statusText;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final TextView detailText;
    public final LottieAnimationView animationView;
    public final LinearLayout adContainer;

    /**
     * Finds each view by id inside root; a missing id leaves that field null.
     */
    private MoveToSdcardActivityBinding(LinearLayout root) {
        this.root = root;
        this.toolBar = root.findViewById(R.id.toolBar);
        this.statusText = root.findViewById(R.id.statusText);
        this.progressBar = root.findViewById(R.id.progressBar);
        this.progressText = root.findViewById(R.id.progressText);
        this.detailText = root.findViewById(R.id.detailText);
        this.animationView = root.findViewById(R.id.animationView);
        this.adContainer = root.findViewById(R.id.adContainer);
    }

    /**
     * The cast requires the layout's root to be a LinearLayout. With no parent given, the root is
     * attached only at setContentView.
     */
    public static MoveToSdcardActivityBinding inflate(LayoutInflater inflater) {
        return new MoveToSdcardActivityBinding((LinearLayout) inflater.inflate(R.layout.move_to_sdcard_activity, null, false));
    }
}
