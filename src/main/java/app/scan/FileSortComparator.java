/*
 * Supplies orderings for files, views, int arrays and strings, with each instance fixed to one
 * ordering by its sortKey. FileListLoader applies keys 0, 1 and 2 in turn with stable sorts. The
 * result lists directories first, then non-hidden entries before hidden ones, then entries by
 * name.
 */
package app.scan;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

import androidx.core.view.ViewCompat;

import kotlin.jvm.internal.Intrinsics;

/**
 * sortKey picks one ordering; keys 0 to 2 take File, 3 and 4 View, 5 int[] and any other key String,
 * so a wrong element type throws ClassCastException.
 */
public final class FileSortComparator implements Comparator {
    public final int sortKey;

    public FileSortComparator(int sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.sortKey) {
            case 0:
                String name = ((File) obj).getName();
                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                // Names are compared after lowercasing with Locale.ROOT, so Readme and readme tie
                // and keep their prior order.
                String lowerCase = name.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                String name2 = ((File) obj2).getName();
                Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
                String lowerCase2 = name2.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                return lowerCase.equals(lowerCase2) ? 0 : lowerCase.compareTo(lowerCase2);
            case 1:
                Boolean hidden1 = Boolean.valueOf(((File) obj).isHidden());
                Boolean hidden2 = Boolean.valueOf(((File) obj2).isHidden());
                // Boolean orders false before true, so non-hidden files sort first.
                return hidden1.equals(hidden2) ? 0 : hidden1.compareTo(hidden2);
            case 2:
                Boolean isFile1 = Boolean.valueOf(((File) obj).isFile());
                Boolean isFile2 = Boolean.valueOf(((File) obj2).isFile());
                // isFile is false for directories, so directories sort before files.
                return isFile1.equals(isFile2) ? 0 : isFile1.compareTo(isFile2);
            case 3:
                // higher elevation first
                View view = (View) obj;
                View view2 = (View) obj2;
                float z = ViewCompat.getZ(view);
                float z2 = ViewCompat.getZ(view2);
                if (z > z2) {
                    return -1;
                }
                return z < z2 ? 1 : 0;
            case 4:
                // A smaller top, which sits higher on screen, sorts first.
                return ((View) obj).getTop() - ((View) obj2).getTop();
            case 5:
                // Only the first element of each array is compared.
                return ((int[]) obj)[0] - ((int[]) obj2)[0];
            default:
                return ((String) obj).compareTo((String) obj2);
        }
    }
}
