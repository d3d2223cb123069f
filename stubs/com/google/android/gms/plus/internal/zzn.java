// Stand-in for Google Play services' Plus session (play-services-plus), which no registry reached
// here serves: it keeps the eight values that zzc builds it from.
package com.google.android.gms.plus.internal;

public class zzn {
  public final String accountName;
  public final String[] scopes;
  public final String[] visibleActions;
  public final String[] requiredFeatures;
  public final String packageName;
  public final String callingPackageName;
  public final String applicationName;
  public final PlusCommonExtras extras;

  public zzn(String accountName, String[] scopes, String[] visibleActions, String[] requiredFeatures,
      String packageName, String callingPackageName, String applicationName, PlusCommonExtras extras) {
    this.accountName = accountName;
    this.scopes = scopes;
    this.visibleActions = visibleActions;
    this.requiredFeatures = requiredFeatures;
    this.packageName = packageName;
    this.callingPackageName = callingPackageName;
    this.applicationName = applicationName;
    this.extras = extras;
  }
}
