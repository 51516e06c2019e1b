package com.ixvera.firebase.auth;

/**
 * Stand-in for the auth SDK's change of a user's display name and photo: the name, the photo
 * address, and whether each was removed.
 */
public class UserProfileChangeRequest {
    /**
     * No getters here; the SDK's request has getDisplayName and getPhotoUri.
     */
    private final String displayName;
    private final String photoUri;
    private final boolean displayNameRemoved;
    private final boolean photoUriRemoved;

    public UserProfileChangeRequest(String displayName, String photoUri, boolean displayNameRemoved, boolean photoUriRemoved) {
        this.displayName = displayName;
        this.photoUri = photoUri;
        this.displayNameRemoved = displayNameRemoved;
        this.photoUriRemoved = photoUriRemoved;
    }
}
