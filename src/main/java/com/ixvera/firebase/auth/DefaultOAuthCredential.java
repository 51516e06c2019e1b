/*
 * Holds a provider credential built either from a provider id plus tokens or from a ready-made
 * zzdr value, and makes it parcelable. The static factories check their input and then call the
 * package-private constructor, which the parcel creator also uses to rebuild an instance from a
 * parcel. writeToParcel writes the five fields under ids 1 to 5, matching the
 * @SafeParcelable.Field ids. toWebSignInCredential turns any instance into a zzdr and reuses the
 * stored one when there is one.
 */
package com.ixvera.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixvera.android.gms.common.internal.Preconditions;
import com.ixvera.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.ixvera.android.gms.common.internal.safeparcel.SafeParcelable;
import com.ixvera.android.gms.internal.firebase_auth.zzdr;

/**
 * Represents a generic credential.
 *
 */
@SafeParcelable.Class(creator = "DefaultOAuthCredentialCreator")
public class DefaultOAuthCredential extends BaseAuthCredential {

    /**
     * Rebuilds instances from parcels written by writeToParcel, so its field ids must stay in step
     * with the ids used there.
     */
    public static final Parcelable.Creator<DefaultOAuthCredential> CREATOR = new DefaultOAuthCredentialCreator();

    @SafeParcelable.Field(id = 1, getter = "getProvider")
    private final String provider;

    @SafeParcelable.Field(id = 2, getter = "getIdToken")
    private final String idToken;

    @SafeParcelable.Field(id = 3, getter = "getAccessToken")
    private final String accessToken;

    /**
     * fromWebSignInCredential sets only this field and leaves the other four null.
     */
    @SafeParcelable.Field(id = 4, getter = "getWebSignInCredential")
    private final zzdr webSignInCredential;

    @SafeParcelable.Field(id = 5, getter = "getPendingToken")
    private final String pendingToken;

    /**
     * Stores its arguments without checks; validation happens only in the static factories, so
     * values read from a parcel are kept as written.
     */
    @SafeParcelable.Constructor
    DefaultOAuthCredential(@SafeParcelable.Param(id = 1) String provider,
            @SafeParcelable.Param(id = 2) String idToken,
            @SafeParcelable.Param(id = 3) String accessToken,
            @SafeParcelable.Param(id = 4) zzdr webSignInCredential,
            @SafeParcelable.Param(id = 5) String pendingToken) {
        this.provider = provider;
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.webSignInCredential = webSignInCredential;
        this.pendingToken = pendingToken;
    }

    /**
     * Shared by both fromTokens overloads. providerId must be non-empty, and at least one token
     * must be non-empty: idToken "" with accessToken null throws IllegalArgumentException, while
     * idToken null with accessToken "t" passes. The zzdr field is always null on this path.
     */
    private static DefaultOAuthCredential build(String providerId, String idToken,
            String accessToken, String pendingToken) {
        Preconditions.checkNotEmpty(providerId, "Must specify a non-empty providerId");
        if (TextUtils.isEmpty(idToken) && TextUtils.isEmpty(accessToken)) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }

        return new DefaultOAuthCredential(providerId, idToken, accessToken, null, pendingToken);
    }

    public static DefaultOAuthCredential fromTokens(
            String providerId, String idToken, String accessToken) {
        return build(providerId, idToken, accessToken, null);
    }

    public static DefaultOAuthCredential fromTokens(String providerId, String idToken,
            String accessToken, String pendingToken) {
        return build(providerId, idToken, accessToken, pendingToken);
    }

    /**
     * After this, getProvider and getPendingToken return null.
     */
    public static DefaultOAuthCredential fromWebSignInCredential(
            zzdr webSignInCredential) {
        Preconditions.checkNotNull(
                webSignInCredential, "Must specify a non-null webSignInCredential");
        return new DefaultOAuthCredential(null, null, null, webSignInCredential, null);
    }

    @Override
    public String getProvider() {
        return provider;
    }

    public final String getPendingToken() {
        return pendingToken;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header opened here is closed by finishObjectHeader after field 5, so a reader can
        // find where this object ends.
        int headerStart = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, getProvider(), false);
        SafeParcelWriter.writeString(dest, 2, idToken, false);
        SafeParcelWriter.writeString(dest, 3, accessToken, false);
        SafeParcelWriter.writeParcelable(dest, 4, webSignInCredential, flags, false);
        SafeParcelWriter.writeString(dest, 5, pendingToken, false);
        SafeParcelWriter.finishObjectHeader(dest, headerStart);
    }

    /**
     * Returns the stored zzdr when there is one, and then ignores clientId. Otherwise it builds a
     * new zzdr from idToken, accessToken, provider, clientId and pendingToken, with three null
     * arguments. A null credential fails the check.
     */
    public static zzdr toWebSignInCredential(DefaultOAuthCredential credential,
            String clientId) {
        Preconditions.checkNotNull(credential);
        return credential.webSignInCredential != null ? credential.webSignInCredential
                :
                new zzdr(credential.idToken, credential.accessToken, credential.getProvider(), null,
                        null, null, clientId, credential.pendingToken);

    }
}
