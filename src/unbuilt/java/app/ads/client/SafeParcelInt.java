/*
 * Parcelable that wraps one int. writeToParcel writes a header, a field marker built from 2 and 4,
 * and the value, then closes the header. CREATOR is a SafeParcelCreator built with 1.
 */
package app.ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SafeParcelableBase;
import app.utils.MiscUtils;

public final class SafeParcelInt extends SafeParcelableBase {
   public static final Parcelable.Creator<SafeParcelInt> CREATOR = new SafeParcelCreator(1);
   public final int value;

   public SafeParcelInt(int value) {
      this.value = value;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = MiscUtils.writeHeader(parcel, 20293);
      MiscUtils.writeIntPair(parcel, 2, 4);
      parcel.writeInt(this.value);
      // finishParcelField takes the position returned by writeHeader, so the header must be
      // written before the field.
      MiscUtils.finishParcelField(parcel, header);
   }
}
