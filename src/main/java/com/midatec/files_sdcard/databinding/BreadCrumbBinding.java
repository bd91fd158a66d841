package com.midatec.files_sdcard.databinding;

import android.view.View;
import android.widget.TextView;

import com.midatec.files_sdcard.R;

/**
 * View binding of layout bread_crumb: the open folder's name and path, with the back arrow.
 */
public final class BreadCrumbBinding {
    public final View root;
    public final View breadCrumbBack;
    public final TextView breadCrumbTitle;
    public final TextView breadCrumbSubTitle;

    public BreadCrumbBinding(View root) {
        this.root = root;
        this.breadCrumbBack = root.findViewById(R.id.breadCrumbBack);
        this.breadCrumbTitle = root.findViewById(R.id.breadCrumbTitle);
        this.breadCrumbSubTitle = root.findViewById(R.id.breadCrumbSubTitle);
    }
}
