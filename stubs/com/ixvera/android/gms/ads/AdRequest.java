package com.ixvera.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad request. The code asks for no targeting, so it carries no fields.
 */
public final class AdRequest {
    /** The error code with which every load fails here: no ad to fill the slot. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
