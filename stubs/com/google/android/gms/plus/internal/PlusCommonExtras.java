// Stand-in for Google Play services' class of the same name (play-services-plus), which no
// registry reached here serves: the extras that a Plus session carries, empty when new.
package com.google.android.gms.plus.internal;

public class PlusCommonExtras {
  public PlusCommonExtras() {}
}
