// Stand-in for Google Play services' client settings (play-services-basement), which no registry
// reached here serves: the account and the requested scopes, as zzc reads them.
package com.google.android.gms.common.internal;

import android.accounts.Account;

import java.util.Set;

public class zzq {
  private final Account account;
  private final Set<String> scopes;

  public zzq(Account account, Set<String> scopes) {
    this.account = account;
    this.scopes = scopes;
  }

  /** The account that the client signs in with. */
  public Account zzrl() {
    return account;
  }

  /** The scopes that the client asks for. */
  public Set<String> zzro() {
    return scopes;
  }
}
