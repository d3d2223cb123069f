// Stand-in for Google Play services' Plus client (play-services-plus), a sign-in service's client:
// it holds the session that zzc made and connects to nothing.
package com.google.android.gms.plus.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzq;

public class zzh implements Api.zze {
  private final zzn session;

  public zzh(Context context, Looper looper, zzq clientSettings, zzn session,
      GoogleApiClient.ConnectionCallbacks connectionCallbacks,
      GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    this.session = session;
  }

  /** The session that the client would sign in with. */
  public zzn getSession() {
    return session;
  }
}
