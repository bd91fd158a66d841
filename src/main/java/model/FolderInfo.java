package model;

/**
 * A folder's counted files and their total size. isCalculated turns true once the count is done.
 */
public final class FolderInfo {
    public int fileCount;
    public long totalSize;
    public boolean isCalculated;
}
