// Out of the build: FileSortComparator's orderings of library-internal types (keys 7 and up).
package app.scan;

public final class FileSortComparator {
    public final int compare(Object obj, Object obj2) {
        switch (this.sortKey) {
            // Key 7 orders by n ascending through subtraction: n of 3 against 8 returns -5, so the
            // first goes ahead.
            case 7:
                x.f_2 first = (x.f_2) obj;
                x.f_2 second = (x.f_2) obj2;
                return first.n - second.n;
            default:
                x1.l_2 task = (x1.l_2) obj;
                x1.l_2 otherTask = (x1.l_2) obj2;
                RecyclerView recyclerView2 = task.d;
                boolean z9 = recyclerView2 == null;
                RecyclerView recyclerView3 = otherTask.d;
                // Entries whose d is null go after those with one. Among the rest, entries with a
                // set come first, then larger b, and c ascending breaks ties. For example, b of 4
                // against 2 returns -2.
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
