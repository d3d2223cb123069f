/*
 * Checks what zzc builds: its priority, and the zzn session inside the zzh client that zza returns
 * for given settings and options. The build helper passes the Robolectric application, the main
 * looper, a fixed account with two scopes and null callbacks. With null options the session
 * carries the account name, the scopes in set order, empty visible-action and required-feature
 * arrays, the app's package name twice and no application name. Plus.PlusOptions adds its visible
 * actions in insertion order.
 */
package com.google.android.gms.plus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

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

@RunWith(RobolectricTestRunner.class)
public class PlusApiBuilderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A LinkedHashSet keeps insertion order, which is the order the scopes array is compared
     * against.
     */
    private final zzq settings = new zzq(new Account("user@example.com", "com.google"),
            new LinkedHashSet<>(Arrays.asList("scope/login", "scope/me")));

    private zzn build(final Object options) {
        // The cast to zzh and getSession reach the session that zza built; callbacks are null
        // because nothing here connects.
        return ((zzh) new zzc().zza(context, Looper.getMainLooper(), settings, options, null, null)).getSession();
    }

    @Test
    public void buildsPlusClientFromSettingsAndOptions() {
        assertEquals(2, new zzc().getPriority());

        final zzn defaults = build(null);
        assertEquals("user@example.com", defaults.accountName);
        assertArrayEquals(new String[] {"scope/login", "scope/me"}, defaults.scopes);
        assertArrayEquals(new String[0], defaults.visibleActions);
        assertArrayEquals(new String[0], defaults.requiredFeatures);
        assertEquals(context.getPackageName(), defaults.packageName);
        assertEquals(context.getPackageName(), defaults.callingPackageName);
        assertNull(defaults.applicationName);

        final Plus.PlusOptions options = new Plus.PlusOptions();
        options.zzbAs.add("AddActivity");
        options.zzbAs.add("ReviewActivity");
        assertArrayEquals(new String[] {"AddActivity", "ReviewActivity"}, build(options).visibleActions);
    }

    @Test
    public void rejectsOptionsOfAnotherType() {
        // Options that are not Plus.PlusOptions are expected to throw ClassCastException, unlike
        // null, which gives the defaults.
        assertThrows(ClassCastException.class, () -> build("not options"));
    }
}
