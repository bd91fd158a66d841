package filter;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Vector;

/**
 * The type filter saved by the filter dialog: the extensions kept in files/filter_values. An empty
 * list, or no saved list, means no filter.
 */
public final class ExtensionFilter {

    @SuppressWarnings("unchecked")
    public static Vector<String> getExtensions(Context context) {
        File file = new File(context.getFilesDir(), "filter_values");
        if (file.exists()) {
            try (FileInputStream fileIn = new FileInputStream(file); ObjectInputStream in = new ObjectInputStream(fileIn)) {
                return (Vector<String>) in.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new Vector<>();
    }
}
