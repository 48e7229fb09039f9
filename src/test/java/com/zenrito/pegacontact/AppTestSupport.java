package com.zenrito.pegacontact;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenrito.pegacontact.manager.CredentialSharedPreferencesManager;
import com.zenrito.pegacontact.model.CredentialSharedPreferences;
import com.zenrito.pegacontact.stubs.ContactWebServiceStub;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Shared test steps: the service stand-in, a stored credential, and waiting on the app's threads. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static ContactWebServiceStub service() {
        try {
            return ContactWebServiceStub.start();
        } catch (Exception e) {
            throw new AssertionError("the contact web service stand-in did not start", e);
        }
    }

    /** Stores a credential as Credential Setting does after a successful sign-in. */
    public static void storeCredential(String domain, String account, String password) {
        CredentialSharedPreferences credential = new CredentialSharedPreferences();
        credential.setDomain(domain);
        credential.setAccount(account);
        credential.setPassword(password);
        new CredentialSharedPreferencesManager(RuntimeEnvironment.getApplication()).setCredential(credential);
    }

    /** Runs the main looper until the condition holds, while the app's worker threads go on. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
