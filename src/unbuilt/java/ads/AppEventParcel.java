/*
 * Parcelable holding a manual-impressions flag, an app event listener and a publisher binder. The
 * constructor turns a raw binder into an AppEventListener: it uses the local object when the
 * binder belongs to this process and wraps it in a proxy otherwise. writeToParcel writes the three
 * values as fields 1 to 3 between a MiscUtils header and finish call, and CREATOR rebuilds
 * instances through TypedCreator.
 */
package ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import app.ads.client.AppEventListener;
import app.ads.client.AppEventListenerProxy;

import app.utils.MiscUtils;

import com.google.android.gms.internal.ads.yf;

import creator.TypedCreator;
import parcel.ParcelableBase;

public final class AppEventParcel extends ParcelableBase {
    public static final Parcelable.Creator<AppEventParcel> CREATOR = new TypedCreator(26);
    public final boolean manualImpressions;
    public final AppEventListener appEventListener;
    public final IBinder publisherBinder;

    public AppEventParcel(boolean manualImpressionsEnabled2, IBinder binder, IBinder publisherBinder2) {
        AppEventListenerProxy proxy;
        this.manualImpressions = manualImpressionsEnabled2;
        AppEventListener queryLocalInterface = null;
        // A null binder leaves the listener null, which is then written as a null binder in field
        // 2.
        if (binder != null) {
            int ignored = yf.n;
            IInterface queryLocalInterface2 = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
            if (queryLocalInterface2 instanceof AppEventListener) {
                queryLocalInterface = (AppEventListener) queryLocalInterface2;
            } else {
                proxy = new AppEventListenerProxy(binder);
                queryLocalInterface = proxy;
            }
        }
        this.appEventListener = queryLocalInterface;
        this.publisherBinder = publisherBinder2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = MiscUtils.writeHeader(parcel, 20293);
        MiscUtils.writeIntPair(parcel, 1, 4);
        boolean manual = this.manualImpressions;
        // The boolean is written as an int: 1 for true, 0 for false.
        parcel.writeInt(manual ? 1 : 0);
        IInterface iInterface = this.appEventListener;
        IBinder iBinder = null;
        if (iInterface != null) {
            iBinder = iInterface.asBinder();
        }
        MiscUtils.writeStrongBinderField(parcel, 2, iBinder);
        MiscUtils.writeStrongBinderField(parcel, 3, this.publisherBinder);
        MiscUtils.finishParcelField(parcel, header);
    }
}
