/*
 * Receives an operation's outcome; BaseOperation passes a null status on success and a null result
 * on failure.
 */
package com.ixvera.firebase.auth.api.internal;

import com.ixvera.android.gms.common.api.Status;

interface ResultListener<ResultT> {
    public void onResult(ResultT result, Status status);
}
