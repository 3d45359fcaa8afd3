/*
 * Stand-in for androidx.databinding.ObservableInt of the data binding runtime
 * (androidx.databinding:databinding-runtime), which is not served on Maven Central.
 */
package androidx.databinding;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** An int that tells its callbacks when set() changes it. Parcelable and Serializable. */
public class ObservableInt extends BaseObservable implements Parcelable, Serializable {
    static final long serialVersionUID = 1L;
    private int mValue;

    public ObservableInt() {
    }

    public ObservableInt(int value) {
        mValue = value;
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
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
        dest.writeInt(mValue);
    }

    public static final Parcelable.Creator<ObservableInt> CREATOR =
            new Parcelable.Creator<ObservableInt>() {
                @Override
                public ObservableInt createFromParcel(Parcel source) {
                    return new ObservableInt(source.readInt());
                }

                @Override
                public ObservableInt[] newArray(int size) {
                    return new ObservableInt[size];
                }
            };
}
