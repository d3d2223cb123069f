// Stand-in for Google Play services' class of the same name (play-services-base), which no
// registry reached here serves: only the types that zzc uses.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
  /** Told when the client connects; the caller hands it in. */
  public interface ConnectionCallbacks {}

  /** Told when the client fails to connect; the caller hands it in. */
  public interface OnConnectionFailedListener {}
}
