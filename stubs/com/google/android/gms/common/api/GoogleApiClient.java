/*
 * Stand-in for Google Play services' client: a signed-in session, holding nothing.
 */
package com.google.android.gms.common.api;

/**
 * Built with new here; the real one needs GoogleApiClient.Builder.
 */
public class GoogleApiClient {
}
