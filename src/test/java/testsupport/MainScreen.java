/*
 * Lays out a ScanningActivity's file list at a fixed size and finds a row in it by its title text;
 * row calls layOut first, so the RecyclerView has child views to search.
 */
package testsupport;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midatec.files_sdcard.R;
import com.midatec.files_sdcard.activity.ScanningActivity;

/** The main screen's file list, laid out tall enough that every row is on screen. */
public final class MainScreen {
    public static RecyclerView layOut(ScanningActivity activity) {
        RecyclerView list = activity.binding.recyclerView;
        // Exact specs size the list without a window; a row past 4000 pixels would get no child
        // view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The row titled title. */
    public static View row(ScanningActivity activity, String title) {
        RecyclerView list = layOut(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The first child whose title equals title exactly wins.
            if (((TextView) row.findViewById(R.id.titleText)).getText().toString().equals(title)) return row;
        }
        throw new AssertionError("no row " + title);
    }
}
