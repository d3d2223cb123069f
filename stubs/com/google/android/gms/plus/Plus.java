// Stand-in for Google Play services' class of the same name (play-services-plus), which no
// registry reached here serves: only the options that zzc reads.
package com.google.android.gms.plus;

import java.util.LinkedHashSet;
import java.util.Set;

public final class Plus {
  private Plus() {}

  /** The options of the Plus API; default options name no visible actions. */
  public static final class PlusOptions {
    /** The visible actions that the app asks for. */
    final Set<String> zzbAs = new LinkedHashSet<>();

    public PlusOptions() {}
  }
}
