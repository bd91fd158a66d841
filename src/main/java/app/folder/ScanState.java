package app.folder;

import java.util.ArrayList;

/**
 * A static scan flag and the paths handed to the transfer screen, shared across the whole process.
 */
public abstract class ScanState {

    public static boolean isScanning = false;
    public static ArrayList transferPaths = new ArrayList();

}
