// Values of a service connect request as read by ConnectRequestCreator, named by field id.
package com.m2c.studio.game;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.api.Scope;

public final class ConnectRequest {
    final int field1;
    final int field2;
    final int field3;
    final String string4;
    final IBinder binder5;
    final Scope[] scopes6;
    final Bundle bundle7;
    final Account account8;
    final Feature[] features10;
    final Feature[] features11;
    final boolean flag12;

    public ConnectRequest(int field1, int field2, int field3, String string4, IBinder binder5,
            Scope[] scopes6, Bundle bundle7, Account account8, Feature[] features10,
            Feature[] features11, boolean flag12) {
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.string4 = string4;
        this.binder5 = binder5;
        this.scopes6 = scopes6;
        this.bundle7 = bundle7;
        this.account8 = account8;
        this.features10 = features10;
        this.features11 = features11;
        this.flag12 = flag12;
    }
}
