/*
 * Parcelable that wraps one boolean. writeToParcel writes it as field 1, as an int of 1 or 0,
 * between a MiscUtils header and finish call, and CREATOR rebuilds it through TypedCreator.
 */
package ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.utils.MiscUtils;
import creator.TypedCreator;
import parcel.ParcelableBase;

public final class ParcelableBoolean extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableBoolean> CREATOR = new TypedCreator(25);
    public final boolean enabled;

    public ParcelableBoolean(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = MiscUtils.writeHeader(parcel, 20293);
        MiscUtils.writeIntPair(parcel, 1, 4);
        boolean value = this.enabled;
        parcel.writeInt(value ? 1 : 0);
        MiscUtils.finishParcelField(parcel, header);
    }
}
