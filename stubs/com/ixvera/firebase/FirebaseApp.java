package com.ixvera.firebase;

/**
 * Stand-in for the auth SDK's app instance; the files here only hand it to an operation.
 */
public class FirebaseApp {
}
