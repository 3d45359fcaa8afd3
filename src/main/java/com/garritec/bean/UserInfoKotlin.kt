/*
 * A user account bean that Gson fills from JSON, with @SerializedName mapping snake_case keys for
 * the names, id, email and token fields, and that travels between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed sequence, and CREATOR.createFromParcel
 * reads them back by position in the same sequence, so the two must always change together. The
 * nested Message is written and read inline through its own writeToParcel and CREATOR.
 */
package com.garritec.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UserInfoKotlin(
        @SerializedName("first_name")
        var firstName: String? = null,
        @SerializedName("user_id")
        var userId: Int = 0,
        @SerializedName("last_name")
        var lastName: String? = null,
        @SerializedName("email_id")
        var email: String? = null,
        var username: String? = null,
        var password: String? = null,
        val isActive: Boolean = false,
        var message: Message = Message(),
        val clientId: String? = null,
        val clientSecret: String? = null,
        //Tokens response
        @SerializedName("access_token") var accessToken: String? = null,
        @SerializedName("token_type") var tokenType: String? = null,
        @SerializedName("refresh_token") var refreshToken: String? = null
) : BaseBean(), Parcelable {

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(firstName)
        writeInt(userId)
        writeString(lastName)
        writeString(email)
        writeString(username)
        writeString(password)
        // isActive is stored as an int, with true as 1 and false as 0; on reading, any nonzero
        // value becomes true.
        writeInt(if (isActive) 1 else 0)
        // Message's fields sit in the parcel between isActive and clientId, so the reader must
        // call Message.CREATOR at exactly this point.
        message.writeToParcel(this, flags)
        writeString(clientId)
        writeString(clientSecret)
        writeString(accessToken)
        writeString(tokenType)
        writeString(refreshToken)
    }

    companion object CREATOR : Parcelable.Creator<UserInfoKotlin> {
        override fun createFromParcel(parcel: Parcel): UserInfoKotlin {
            // Arguments follow the constructor's positional order, which matches the write order;
            // a mismatch would silently shift values between the String fields.
            return UserInfoKotlin(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    Message.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<UserInfoKotlin?> {
            return arrayOfNulls(size)
        }
    }

}
