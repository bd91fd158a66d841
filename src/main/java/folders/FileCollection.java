package folders;

import java.io.File;
import java.util.ArrayList;

/**
 * The files MiscUtils.collectFiles finds below the selected folders, with their total size.
 */
public final class FileCollection {
    public final ArrayList<File> files = new ArrayList<>();
    public long totalSize;
}
