/*
 * Parcelable carrying a version code, a status code and a Bundle from the sign-in service, written
 * in SafeParcel format as fields 1, 2 and 3.
 */
package signinservice;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SignInResultParcel extends AbstractSafeParcelable {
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
        // These field numbers must match the cases in SignInResultParcelCreator, which reads
        // fields back by number.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        SafeParcelWriter.writeInt(parcel, 2, this.statusCode);
        // With false, a null Bundle is left out entirely, and the creator then keeps its default
        // of null.
        SafeParcelWriter.writeBundle(parcel, 3, this.data, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

}
