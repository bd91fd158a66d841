/*
 * Orders strings by their index in AdConfig.sortOrder. A string absent from the list gets index
 * -1, so it sorts before every listed string.
 */
package app.ads.client;

import app.ads.base.AdConfig;

import java.util.Comparator;
import java.util.List;

public final class StringOrderComparator implements Comparator {
   public static final StringOrderComparator instance = new StringOrderComparator();

   @Override
   public final int compare(Object first, Object second) {
      String secondValue = (String)second;
      String firstValue = (String)first;
      List order = AdConfig.sortOrder;
      // For the order [x, y], compare(y, x) is 1 - 0 = 1, so y ranks after x.
      return order.indexOf(firstValue) - order.indexOf(secondValue);
   }
}
