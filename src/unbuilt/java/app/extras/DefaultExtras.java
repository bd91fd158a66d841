/*
 * Mutable ExtrasMap that starts as a copy of another map's entries, or of ExtrasEmpty.INSTANCE
 * when no map is given.
 */
package app.extras;

import java.util.LinkedHashMap;

public final class DefaultExtras extends ExtrasMap {
   public DefaultExtras() {
      this(ExtrasEmpty.INSTANCE);
   }

   public DefaultExtras(ExtrasMap initialExtras) {
      super();
      LinkedHashMap initialEntries = initialExtras.entries;
      // putAll copies the entries, so later changes here do not affect initialExtras.
      super.entries.putAll(initialEntries);
   }
}
