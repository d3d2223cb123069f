// Stand-in for Google Play services' collection helper (play-services-basement), which no
// registry reached here serves: the one member that zzc calls.
package com.google.android.gms.common.util;

import java.util.Collection;

public final class zzs {
  private zzs() {}

  /** The scopes as an array of strings, in the collection's order. */
  public static String[] zzc(Collection<String> scopes) {
    return scopes.toArray(new String[0]);
  }
}
