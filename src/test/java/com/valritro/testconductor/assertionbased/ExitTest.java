/*
 * Runs ExitProgram in a child JVM, once per case, each time in a fresh temporary folder that
 * becomes its working directory, then checks the exit status, the printed lines and the
 * rtcresult.rst records. run keeps the folder and the output in fields, so assertRecords always
 * checks the latest run.
 */
package com.valritro.testconductor.assertionbased;

import static org.junit.Assert.assertEquals;

import com.valritro.testconductor.ChildJvm;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExitTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File dir;
    private List<String> stdout;

    private int run(String calls, int exitCode) throws Exception {
        dir = temp.newFolder();
        ChildJvm child = new ChildJvm(dir, ExitProgram.class, calls, Integer.toString(exitCode));
        // Standard output is read to its end before waiting, so a child that fills the pipe cannot
        // block while exitStatus waits.
        stdout = child.rest();
        return child.exitStatus();
    }

    /** The records' fields before "-----", the file and line being those that ExitProgram marked. */
    private void assertRecords(String... fields) throws Exception {
        List<String> heads = TestConductorTest.recordHeads(Files.readAllLines(new File(dir, "rtcresult.rst").toPath()));
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < fields.length; i++) {
            // The i-th printed line is the "LINE n" of the i-th mark, which holds because
            // ExitProgram prints "continued" only after its marks.
            expected.add("FULLASSERTION=ExitProgram.java," + stdout.get(i).substring("LINE ".length()) + "," + fields[i]);
        }
        assertEquals(expected, heads);
    }

    @Test
    public void fatalAssertionWritesItsRecordAndEndsWithStatus3() throws Exception {
        // The passed 0 is ignored: the false fatal assertion ends the program with 3 before
        // "continued", leaving just the three marks.
        assertEquals(3, run("fatal", 0));
        assertEquals(3, stdout.size());
        assertRecords("true,Unnamed Assertion", "true,named", "false,named");

        assertEquals(3, run("fatal-unnamed", 0));
        assertEquals(1, stdout.size());
        assertRecords("false,Unnamed Assertion");
    }

    @Test
    public void exitKeepsANonZeroCodeAndReplacesZeroWithTheRecordedError() throws Exception {
        assertEquals(0, run("passed", 0));
        assertEquals(Arrays.asList("continued"), stdout);
        assertEquals(5, run("failed", 5));
        // A failed assertion turns 0 into 10 but leaves 5 as passed, and a result path naming a
        // folder gives 99.
        assertEquals(10, run("failed", 0));
        assertEquals(99, run("unwritable", 0));
    }

    @Test
    public void testCaseNumberZeroCountsAsAFailure() throws Exception {
        assertEquals(10, run("testcase-0", 0));
        assertRecords("0,Starting test case:");
    }
}
