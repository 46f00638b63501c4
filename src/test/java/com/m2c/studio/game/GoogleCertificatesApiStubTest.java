/*
 * Checks that asInterface hands back the very object it is given when that object is a
 * GoogleCertificatesApiStub in this process, instead of wrapping it.
 */
package com.m2c.studio.game;

import static org.junit.Assert.assertSame;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleCertificatesApiStubTest {

    @Test
    public void aServiceInTheSameProcessIsFoundByItsDescriptor() {
        // Both overrides exist only to make the abstract stub concrete; their results are never
        // used here.
        GoogleCertificatesApiStub service = new GoogleCertificatesApiStub() {
            @Override
            public boolean verifyCertificate(CertificateInfo certificateInfo, CertificateData certificateData) {
                return true;
            }

            @Override
            protected boolean zza(int code, Parcel data, Parcel reply, int flags) {
                return false;
            }
        };
        assertSame(service, GoogleCertificatesApiStub.asInterface(service));
    }
}
