package app.folder;

import java.util.ArrayList;

/**
 * A static scan flag and queue, shared across the whole process.
 */
public abstract class ScanState {

    public static boolean isScanning = false;
    public static ArrayList scanQueue = new ArrayList();

}
