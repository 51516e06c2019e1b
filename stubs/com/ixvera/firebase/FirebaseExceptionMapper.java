package com.ixvera.firebase;

import com.ixvera.android.gms.common.api.internal.StatusExceptionMapper;

/**
 * Stand-in for the auth SDK's mapper of failed statuses, handed to each auth API client.
 */
public class FirebaseExceptionMapper implements StatusExceptionMapper {
}
