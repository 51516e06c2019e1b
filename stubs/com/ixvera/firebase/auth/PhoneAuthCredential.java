package com.ixvera.firebase.auth;

import android.os.Parcel;

/**
 * Stand-in for the auth SDK's phone credential, as the auth service sends it back. No auth
 * service runs here, so it carries no fields.
 */
public class PhoneAuthCredential extends AuthCredential {
    public static final Creator<PhoneAuthCredential> CREATOR = new Creator<PhoneAuthCredential>() {
        @Override
        public PhoneAuthCredential createFromParcel(Parcel in) {
            // Reads no bytes, unlike the SDK's creator, which reads the credential's fields.
            return new PhoneAuthCredential();
        }

        @Override
        public PhoneAuthCredential[] newArray(int size) {
            return new PhoneAuthCredential[size];
        }
    };

    @Override
    public String getProvider() {
        return "phone";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
