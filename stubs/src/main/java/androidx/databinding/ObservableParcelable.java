/*
 * Stand-in for androidx.databinding.ObservableParcelable of the data binding runtime
 * (androidx.databinding:databinding-runtime), which is not served on Maven Central.
 */
package androidx.databinding;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** An ObservableField of a Parcelable value that is Parcelable itself. */
public class ObservableParcelable<T extends Parcelable> extends ObservableField<T>
        implements Parcelable, Serializable {
    static final long serialVersionUID = 1L;

    public ObservableParcelable() {
    }

    public ObservableParcelable(T value) {
        super(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(get(), flags);
    }

    @SuppressWarnings("rawtypes")
    public static final Parcelable.Creator<ObservableParcelable> CREATOR =
            new Parcelable.Creator<ObservableParcelable>() {
                @SuppressWarnings("unchecked")
                @Override
                public ObservableParcelable createFromParcel(Parcel source) {
                    return new ObservableParcelable(source.readParcelable(getClass().getClassLoader()));
                }

                @Override
                public ObservableParcelable[] newArray(int size) {
                    return new ObservableParcelable[size];
                }
            };
}
