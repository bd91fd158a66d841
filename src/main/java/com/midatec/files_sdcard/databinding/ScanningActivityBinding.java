/*
 * Inflates the main screen's layout and finds its views once. The storage figures and the
 * breadcrumb are included sub-layouts. Each is wrapped in its own binding that searches only
 * inside its include, so their inner views are reached through storageInfo and breadCrumb.
 */
package com.midatec.files_sdcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.midatec.files_sdcard.R;

/**
 * View binding of layout scanning_activity (the main screen).
 */
public final class ScanningActivityBinding {
    public final LinearLayout root;
    public final View statusBarScrim;
    public final Toolbar toolBar;
    public final StorageInfoBinding storageInfo;
    public final BreadCrumbBinding breadCrumb;
    public final RecyclerView recyclerView;
    public final TextView noItems;
    public final ProgressBar progressBar1;
    public final Button moveSdcardButton;
    public final Button copySdcardButton;
    public final Button deleteButton;

    private ScanningActivityBinding(LinearLayout root) {
        this.root = root;
        this.statusBarScrim = root.findViewById(R.id.statusBarScrim);
        this.toolBar = root.findViewById(R.id.toolBar);
        // The include must exist: a null root would make the nested binding's constructor throw.
        this.storageInfo = new StorageInfoBinding(root.findViewById(R.id.storageInfo));
        this.breadCrumb = new BreadCrumbBinding(root.findViewById(R.id.breadCrumb));
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.noItems = root.findViewById(R.id.noItems);
        this.progressBar1 = root.findViewById(R.id.progressBar1);
        this.moveSdcardButton = root.findViewById(R.id.moveSdcardButton);
        this.copySdcardButton = root.findViewById(R.id.copySdcardButton);
        this.deleteButton = root.findViewById(R.id.deleteButton);
    }

    public static ScanningActivityBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so nothing is attached until setContentView; the root must be a
        // LinearLayout for the cast.
        return new ScanningActivityBinding((LinearLayout) inflater.inflate(R.layout.scanning_activity, null, false));
    }
}
