package model;

import java.io.File;

/**
 * One row of a file list. type is -1 until the adapter sets the row's placeholder drawable.
 */
public final class FileItem {
    public String name;
    public String path;
    public boolean isFile;
    public boolean isHidden;
    public boolean isSelected;
    public long size;
    public int type = -1;
    public final FolderInfo folderInfo = new FolderInfo();

    public FileItem(File file) {
        this.name = file.getName();
        this.path = file.getAbsolutePath();
        this.isFile = file.isFile();
        this.isHidden = file.isHidden();
        this.size = file.isFile() ? file.length() : 0L;
    }

    /** An installed app in the Move apps lists: its label, and its package name as the path. */
    public FileItem(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
