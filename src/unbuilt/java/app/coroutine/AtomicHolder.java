/*
 * Holds one AtomicReference that starts at null, for callers to read and swap atomically.
 */
package app.coroutine;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicHolder {
   public final AtomicReference reference = new AtomicReference((Object)null);
}
