/*
 * Rebuilds SignInResultParcel objects by reading SafeParcel fields from the parcel until the
 * object's end position.
 */
package signinservice;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInResultParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Bundle bundle = null;
        // The returned value is the position where this object ends, which bounds the loop below.
        int m = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        int statusCode = 0;
        while (parcel.dataPosition() < m) {
            int readInt = parcel.readInt();
            // The low 16 bits of each field header hold the field number. Unknown numbers are
            // skipped, so extra fields from a writer do not stop reading, and absent fields keep 0
            // or null.
            switch (65535 & readInt) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    statusCode = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    bundle = SafeParcelReader.createBundle(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end and fails if a field ran past
        // it.
        SafeParcelReader.ensureAtEnd(parcel, m);
        return new SignInResultParcel(versionCode, statusCode, bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignInResultParcel[i];
    }
}
