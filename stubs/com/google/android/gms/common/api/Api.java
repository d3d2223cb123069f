// Stand-in for Google Play services' class of the same name (play-services-base), which no
// registry reached here serves: only the members that zzc uses.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.zzq;

public final class Api {
  private Api() {}

  /** Builds an API's client; GoogleApiClient asks it for its priority and calls zza to connect. */
  public abstract static class zza {
    public abstract int getPriority();

    public abstract zze zza(Context context, Looper looper, zzq clientSettings, Object options,
        GoogleApiClient.ConnectionCallbacks connectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener connectionFailedListener);
  }

  /** A client that zza builds. */
  public interface zze {}
}
