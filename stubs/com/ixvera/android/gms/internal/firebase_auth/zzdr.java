package com.ixvera.android.gms.internal.firebase_auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the auth SDK's obfuscated web sign-in credential: the id token, access token,
 * provider, three values the callers leave null, the client id and the pending token, in the
 * order DefaultOAuthCredential passes them.
 */
public final class zzdr implements Parcelable {
    public static final Creator<zzdr> CREATOR = new Creator<zzdr>() {
        @Override
        public zzdr createFromParcel(Parcel in) {
            String[] values = in.createStringArray();
            return new zzdr(values[0], values[1], values[2], values[3], values[4], values[5], values[6], values[7]);
        }

        @Override
        public zzdr[] newArray(int size) {
            return new zzdr[size];
        }
    };

    private final String[] values;

    public zzdr(String idToken, String accessToken, String providerId, String value4, String value5,
            String value6, String clientId, String pendingToken) {
        values = new String[] {idToken, accessToken, providerId, value4, value5, value6, clientId, pendingToken};
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(values);
    }
}
