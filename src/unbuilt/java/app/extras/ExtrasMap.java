/*
 * Base class for extras kept in insertion order. Two ExtrasMap objects of any subclasses are equal
 * when their entry maps are equal, and hashCode comes from the same map, so it agrees with equals.
 */
package app.extras;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public abstract class ExtrasMap {
   public final LinkedHashMap entries = new LinkedHashMap();

   @Override
   public final boolean equals(Object other) {
      return other instanceof ExtrasMap && Intrinsics.areEqual(this.entries, ((ExtrasMap)other).entries);
   }

   @Override
   public final int hashCode() {
      return this.entries.hashCode();
   }

   @Override
   public final String toString() {
      return "CreationExtras(extras=" + this.entries + ")";
   }
}
