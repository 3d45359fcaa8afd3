/*
 * Stand-in for androidx.databinding.ObservableLong of the data binding runtime
 * (androidx.databinding:databinding-runtime), which is not served on Maven Central.
 */
package androidx.databinding;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A long that tells its callbacks when set() changes it. Parcelable and Serializable. */
public class ObservableLong extends BaseObservable implements Parcelable, Serializable {
    static final long serialVersionUID = 1L;
    private long mValue;

    public ObservableLong() {
    }

    public ObservableLong(long value) {
        mValue = value;
    }

    public long get() {
        return mValue;
    }

    public void set(long value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mValue);
    }

    public static final Parcelable.Creator<ObservableLong> CREATOR =
            new Parcelable.Creator<ObservableLong>() {
                @Override
                public ObservableLong createFromParcel(Parcel source) {
                    return new ObservableLong(source.readLong());
                }

                @Override
                public ObservableLong[] newArray(int size) {
                    return new ObservableLong[size];
                }
            };
}
