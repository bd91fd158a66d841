package app.folder;

import java.util.ArrayList;

public abstract class ListenerRegistry {

    /**
     * A single static listener list, shared across the whole process.
     */
    public static final ArrayList listeners = new ArrayList();

}
