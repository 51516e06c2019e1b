package com.ixvera.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvera.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.ixvera.android.gms.internal.firebase_auth.zzdr;

/**
 * Stand-in for the auth SDK's creator of DefaultOAuthCredential: it reads the fields 1 to 5 that
 * DefaultOAuthCredential.writeToParcel writes, and skips any other.
 */
public class DefaultOAuthCredentialCreator implements Parcelable.Creator<DefaultOAuthCredential> {
    @Override
    public DefaultOAuthCredential createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        String[] strings = new String[6];
        zzdr webSignInCredential = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            int id = SafeParcelReader.getFieldId(header);
            if (id == 4) {
                webSignInCredential = SafeParcelReader.createParcelable(in, header, zzdr.CREATOR);
            } else if (id >= 1 && id <= 5) {
                strings[id] = SafeParcelReader.createString(in, header);
            } else {
                SafeParcelReader.skipUnknownField(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new DefaultOAuthCredential(strings[1], strings[2], strings[3], webSignInCredential, strings[5]);
    }

    @Override
    public DefaultOAuthCredential[] newArray(int size) {
        return new DefaultOAuthCredential[size];
    }
}
