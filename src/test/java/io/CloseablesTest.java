/*
 * Checks Closeables.closeAndSuppress with a Closeable that always throws. With no pending
 * throwable, the close failure itself escapes. With a pending throwable, the failure is attached
 * to it as a suppressed exception instead.
 */
package io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.Closeable;
import java.io.IOException;

public class CloseablesTest {

    private final IOException closeFailure = new IOException("close");
    private final Closeable failing = () -> {
        throw closeFailure;
    };

    @Test
    public void closeFailureIsThrownWithoutAPendingThrowable() {
        try {
            Closeables.closeAndSuppress(failing, null);
            // The AssertionError from fail is also caught below, where assertSame then fails on
            // it.
            fail();
        } catch (Throwable thrown) {
            assertSame(closeFailure, thrown);
        }
        // A null Closeable with no pending throwable has to return quietly.
        Closeables.closeAndSuppress(null, null);
    }

    @Test
    public void closeFailureIsSuppressedIntoThePendingThrowable() {
        RuntimeException pending = new RuntimeException("pending");
        Closeables.closeAndSuppress(failing, pending);
        assertArrayEquals(new Throwable[]{closeFailure}, pending.getSuppressed());
    }
}
