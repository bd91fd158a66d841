/*
 * Holds one file-list row's views, handed in already found. It does no lookup of its own, so
 * whoever builds it decides which view fills each field.
 */
package com.midatec.files_sdcard.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of layout file_viewer_activity_child (one row of the file list).
 */
public final class FileItemBinding {
    public final ConstraintLayout root;
    public final TextView fileInfoText;
    public final ImageView iconImg;
    public final ProgressBar loadingProgress;
    public final ImageView multiselectIcon;
    public final View separator;
    public final TextView titleText;

    /**
     * Several parameters share a type, so arguments in the wrong order still compile and bind the
     * wrong views.
     */
    public FileItemBinding(ConstraintLayout root, TextView fileInfoText, ImageView iconImg, ProgressBar loadingProgress,
                           ImageView multiselectIcon, View separator, TextView titleText) {
        this.root = root;
        this.fileInfoText = fileInfoText;
        this.iconImg = iconImg;
        this.loadingProgress = loadingProgress;
        this.multiselectIcon = multiselectIcon;
        this.separator = separator;
        this.titleText = titleText;
    }
}
