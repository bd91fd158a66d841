/*
 * Wraps the included storage_info view and finds its size text and bar by searching only inside
 * that view.
 */
package com.midatec.files_sdcard.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midatec.files_sdcard.R;

/**
 * View binding of layout storage_info: the phone storage figures.
 */
public final class StorageInfoBinding {
    public final View root;
    public final TextView phoneMemorySize;
    public final ProgressBar phoneMemoryProgressbar;

    public StorageInfoBinding(View root) {
        this.root = root;
        this.phoneMemorySize = root.findViewById(R.id.phoneMemorySize);
        this.phoneMemoryProgressbar = root.findViewById(R.id.phoneMemoryProgressbar);
    }
}
