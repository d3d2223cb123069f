/*
 * Builds the client for an Api: it takes the caller's options, or a default Plus.PlusOptions when
 * none are given, and passes them to a new zzh along with the client settings, the app's package
 * name and both callbacks.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzq;
import com.google.android.gms.common.util.zzs;
import com.google.android.gms.plus.internal.PlusCommonExtras;
import com.google.android.gms.plus.internal.zzh;
import com.google.android.gms.plus.internal.zzn;

final class zzc extends Api.zza {
  zzc() {}

  @Override
  public final int getPriority() {
    // A fixed value that no input changes.
    return 2;
  }

  @Override
  public final Api.zze zza(Context context, Looper looper, zzq clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    // Fall back to default options when none were supplied
    if (options == null)
      options = new Plus.PlusOptions();
    // Any options object that is not a Plus.PlusOptions throws ClassCastException here. Its zzbAs
    // collection becomes a String array. The package name fills two arguments, and an empty array,
    // null and a new PlusCommonExtras fill the rest.
    return new zzh(context, looper, clientSettings, new zzn(clientSettings.zzrl().name, zzs.zzc(clientSettings.zzro()),
      ((Plus.PlusOptions) options).zzbAs.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()), connectionCallbacks, connectionFailedListener);
  }
}
