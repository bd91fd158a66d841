package app.folder;

import java.util.ArrayList;

public abstract class FolderScanRegistry {

    /**
     * The paths of folders whose size count has started, shared across the whole process.
     */
    public static final ArrayList scanningPaths = new ArrayList();

}
