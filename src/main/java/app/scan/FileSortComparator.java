package app.scan;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

import r0.e0_2;

/**
 * sortKey picks one ordering; keys 0 to 2 take File, 3 and 4 View, 5 int[], 6 String, 7 x.f_2 and
 * any other key x1.l_2, so a wrong element type throws ClassCastException.
 */
public final class FileSortComparator implements Comparator {
    public final int sortKey;

    public FileSortComparator(int i9) {
        this.sortKey = i9;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.sortKey) {
            case 0:
                String name = ((File) obj).getName();
                y6.g_2.d(name, "getName(...)");
                // Locale.ROOT keeps lowercasing independent of the device locale; names equal
                // apart from case compare as 0, so a stable sort keeps their earlier order.
                Locale ROOT = Locale.ROOT;
                String lowerCase = name.toLowerCase(ROOT);
                y6.g_2.d(lowerCase, "toLowerCase(...)");
                String name2 = ((File) obj2).getName();
                y6.g_2.d(name2, "getName(...)");
                String lowerCase2 = name2.toLowerCase(ROOT);
                y6.g_2.d(lowerCase2, "toLowerCase(...)");
                return lowerCase.equals(lowerCase2) ? 0 : ((Comparable) lowerCase).compareTo(lowerCase2);
            case 1:
                Boolean valueOf = Boolean.valueOf(((File) obj).isHidden());
                Boolean valueOf2 = Boolean.valueOf(((File) obj2).isHidden());
                // Boolean orders false before true, so visible entries sort ahead of hidden ones.
                return valueOf.equals(valueOf2) ? 0 : ((Comparable) valueOf).compareTo(valueOf2);
            case 2:
                Boolean valueOf3 = Boolean.valueOf(((File) obj).isFile());
                Boolean valueOf4 = Boolean.valueOf(((File) obj2).isFile());
                // isFile is false for directories, so they come first; paths that are neither file
                // nor directory land with them.
                return valueOf3.equals(valueOf4) ? 0 : ((Comparable) valueOf3).compareTo(valueOf4);
            case 3:
                // higher elevation first
                View view = (View) obj;
                View view2 = (View) obj2;
                float z = e0_2.f(view);
                float z2 = e0_2.f(view2);
                if (z > z2) {
                    return -1;
                }
                return z < z2 ? 1 : 0;
            case 4:
                return ((View) obj).getTop() - ((View) obj2).getTop();
            case 5:
                return ((int[]) obj)[0] - ((int[]) obj2)[0];
            case 6:
                return ((String) obj).compareTo((String) obj2);
            case 7:
                x.f_2 first = (x.f_2) obj;
                x.f_2 second = (x.f_2) obj2;
                return first.n - second.n;
            default:
                x1.l_2 task = (x1.l_2) obj;
                x1.l_2 otherTask = (x1.l_2) obj2;
                RecyclerView recyclerView2 = task.d;
                // Entries whose d is null go last, then a true before false, then larger b first,
                // then smaller c first.
                boolean z9 = recyclerView2 == null;
                RecyclerView recyclerView3 = otherTask.d;
                if (z9 != (recyclerView3 == null)) {
                    return recyclerView2 == null ? 1 : -1;
                }
                if (task.a != otherTask.a) {
                    return task.a ? -1 : 1;
                }
                int i11 = otherTask.b - task.b;
                return i11 != 0 ? i11 : task.c - otherTask.c;
        }
    }
}
