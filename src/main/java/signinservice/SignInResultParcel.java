package signinservice;

import parcel.ParcelWriter;
import parcel.SafeParcelableBase;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Field numbers 1 to 3 must stay the same as those read in SignInResultParcelCreator. Changing
 * them breaks decoding of parcels that were written earlier.
 */
public final class SignInResultParcel extends SafeParcelableBase {
    public static final Parcelable.Creator CREATOR = new SignInResultParcelCreator();
    private final int versionCode;
    private int statusCode;
    private Bundle data;

    SignInResultParcel(int i, int i2, Bundle bundle) {
        this.versionCode = i;
        this.statusCode = i2;
        this.data = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header records the total length so that a reader can skip the whole object or check
        // its end.
        int header = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.versionCode);
        ParcelWriter.writeInt(parcel, 2, this.statusCode);
        ParcelWriter.writeBundle(parcel, 3, this.data);
        ParcelWriter.finishHeader(parcel, header);
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

}
