package com.bookface.ads;

/**
 * Stand-in for the social network ads SDK's load error, with its message.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
