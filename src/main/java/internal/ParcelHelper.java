package internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A parcelable in a binder call is written as a presence flag, 1 or 0, followed by its fields.
 */
public final class ParcelHelper {
    public static Parcelable createParcelable(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(parcel);
    }

    public static void writeParcelable(Parcel parcel, Parcelable parcelable) {
        if (parcelable == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, 0);
        }
    }
}
