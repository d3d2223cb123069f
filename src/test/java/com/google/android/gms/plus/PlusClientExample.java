/*
 * Builds the zzh client twice through one zzc, once with null options and once with two visible
 * actions, and prints every field of each client's zzn session instead of asserting. Both builds
 * use the same settings, application context and main looper. Null callbacks are passed, since zzh
 * only keeps the session.
 */
package com.google.android.gms.plus;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.zzq;
import com.google.android.gms.plus.internal.zzh;
import com.google.android.gms.plus.internal.zzn;

import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does GoogleApiClient's part: builds the Plus client through zzc, with no options and with
 * options that name visible actions, and prints each client's session.
 * Run: mvn -B test -Dtest=PlusClientExample
 */
@RunWith(RobolectricTestRunner.class)
public class PlusClientExample {

    @Test
    public void run() {
        final Context context = RuntimeEnvironment.getApplication();
        // The LinkedHashSet keeps the two scopes in the order in which they are printed.
        final zzq settings = new zzq(new Account("user@example.com", "com.google"),
                new LinkedHashSet<>(Arrays.asList("https://www.googleapis.com/auth/plus.login", "profile")));
        final zzc builder = new zzc();
        System.out.println("priority: " + builder.getPriority());

        final Plus.PlusOptions options = new Plus.PlusOptions();
        options.zzbAs.add("http://schema.org/AddAction");
        options.zzbAs.add("http://schema.org/ReviewAction");
        // Arrays.asList accepts the null element, so the first pass shows the defaults zzc fills
        // in when options are missing.
        for (final Plus.PlusOptions given : Arrays.asList(null, options)) {
            final zzh client = (zzh) builder.zza(context, Looper.getMainLooper(), settings, given, null, null);
            final zzn session = client.getSession();
            // Arrays.toString renders the arrays' contents, while extras prints through
            // Object.toString, which for PlusCommonExtras gives only its class name and hash.
            System.out.println((given == null ? "null options" : "given options") + " -> session:"
                    + "\n  account name:         " + session.accountName
                    + "\n  scopes:               " + Arrays.toString(session.scopes)
                    + "\n  visible actions:      " + Arrays.toString(session.visibleActions)
                    + "\n  required features:    " + Arrays.toString(session.requiredFeatures)
                    + "\n  package name:         " + session.packageName
                    + "\n  calling package name: " + session.callingPackageName
                    + "\n  application name:     " + session.applicationName
                    + "\n  extras:               " + session.extras);
        }
    }
}
