/*
 * Checks that logmodcovid appends its id as a line to the file named by setModCovResultFileName,
 * only while the registered flag is true, and runs the registered relay once per call in any case.
 * tearDown registers null with the flag on, so no relay from one test runs in the next.
 */
package com.valritro.testconductor.modelcoverage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TCMODCOVTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Counted up by the relays; each test gets a new instance, so it starts at 0.
     */
    private int checks = 0;

    @After
    public void tearDown() {
        TCMODCOV.registerInvarianceCheckingRelayObject(null, true);
    }

    @Test
    public void logmodcovidAppendsIdsAndRunsTheRelayOncePerCall() throws Exception {
        File file = new File(temp.getRoot(), "tc_modcov.rst");
        TCMODCOV.setModCovResultFileName(file.getPath());
        TCMODCOV.registerInvarianceCheckingRelayObject(() -> checks++, true);
        TCMODCOV.logmodcovid(11);
        TCMODCOV.logmodcovid(12);
        assertEquals(Arrays.asList("11", "12"), Files.readAllLines(file.toPath()));
        // Two calls: two lines and two relay runs.
        assertEquals(2, checks);

        // with the flag off nothing is written, and the relay still runs once per call
        TCMODCOV.registerInvarianceCheckingRelayObject(() -> checks++, false);
        TCMODCOV.logmodcovid(13);
        assertEquals(Arrays.asList("11", "12"), Files.readAllLines(file.toPath()));
        assertEquals(3, checks);
    }

    @Test
    public void anExceptionFromTheRelayIsPrintedNotThrown() {
        // System.err is swapped in and restored in finally, so the printed exception can be read.
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            TCMODCOV.setModCovResultFileName(new File(temp.getRoot(), "tc_modcov.rst").getPath());
            TCMODCOV.registerInvarianceCheckingRelayObject(() -> {
                throw new IllegalStateException("invariant broken");
            }, true);
            // This call must return normally, or the test would end with the exception.
            TCMODCOV.logmodcovid(1);
        } finally {
            System.setErr(stderr);
        }
        // The printed text carries the exception's class and message.
        assertTrue(err.toString().contains("IllegalStateException: invariant broken"));
    }
}
