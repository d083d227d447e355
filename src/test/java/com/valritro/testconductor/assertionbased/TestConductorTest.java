/*
 * Drives the assertion-based TestConductor inside this JVM and reads back the records it appends
 * to rtcresult.rst. TestConductor's settings are static and outlive a test, so setUp points the
 * result file into a fresh temporary folder and tearDown puts back the default handler and clears
 * the log file. After each call under test, mark() on the same line stores that line's number, and
 * assertRecordHeads pairs the i-th stored number with the i-th record. Most tests compare only the
 * part before "-----", and some compare whole records.
 */
package com.valritro.testconductor.assertionbased;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestConductorTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File resultFile;
    /**
     * Filled by mark() in call order; JUnit builds a new instance for each test, so the list
     * starts empty every time.
     */
    private final List<Integer> lines = new ArrayList<>();

    @Before
    public void setUp() {
        resultFile = new File(temp.getRoot(), "rtcresult.rst");
        TestConductor.SET_RESULT_FILENAME(resultFile.getPath());
    }

    @After
    public void tearDown() {
        TestConductor.setDefaultImplementation();
        TestConductor.SET_LOG_FILENAME(null);
    }

    /** Notes the line it is called from, the line of the call before it. */
    private void mark() {
        // Index 0 is mark itself and index 1 is its caller; as mark shares a line with the
        // assertion, the number is the assertion's line.
        lines.add(new Throwable().getStackTrace()[1].getLineNumber());
    }

    private List<String> records() throws Exception {
        return Files.readAllLines(resultFile.toPath());
    }

    /** Each record's fields before "-----". */
    static List<String> recordHeads(List<String> records) {
        List<String> heads = new ArrayList<>();
        for (String record : records) {
            heads.add(record.substring(0, record.indexOf("-----")));
        }
        return heads;
    }

    /** The records' fields before "-----", the file and line being those that were marked. */
    private void assertRecordHeads(String... fields) throws Exception {
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < fields.length; i++) {
            expected.add("FULLASSERTION=TestConductorTest.java," + lines.get(i) + "," + fields[i]);
        }
        assertEquals(expected, recordHeads(records()));
    }

    @Test
    public void nonFatalAssertionsRecordTheCallersFileAndLine() throws Exception {
        // ASSERT_FALSE("false", true) and ASSERT_EQUAL(..., true, false) are recorded as false,
        // and ASSERT_NOT_NULL with null as false.
        TestConductor.ASSERT(true); mark();
        TestConductor.ASSERT_NAME("name", false); mark();
        TestConductor.ASSERT_TRUE("true", true); mark();
        TestConductor.ASSERT_FALSE("false", true); mark();
        TestConductor.ASSERT_EQUAL("equal", true, false); mark();
        TestConductor.ASSERT_NOT_EQUAL("notEqual", true, false); mark();
        TestConductor.ASSERT_STRING_EQUAL("stringEqual", "a", "a"); mark();
        TestConductor.ASSERT_STRING_NOT_EQUAL("stringNotEqual", "a", "a"); mark();
        TestConductor.ASSERT_NOT_NULL("obj", null); mark();
        TestConductor.ASSERT_NOT_NULL("obj", new Object()); mark();
        assertRecordHeads("true,Unnamed Assertion", "false,name", "true,true", "false,false", "false,equal",
            "true,notEqual", "true,stringEqual", "false,stringNotEqual", "false,obj", "true,obj");
        // The text after "-----" repeats the call with the condition written as "expression ==
        // True".
        assertEquals("FULLASSERTION=TestConductorTest.java," + lines.get(1) + ",false,name-----ASSERT_NAME(\"name\",expression == True);",
            records().get(1));
    }

    @Test
    public void stringAssertionsFollowTheNullRules() throws Exception {
        // Two nulls count as equal, and one null against "a" counts as unequal, so each NOT_EQUAL
        // result is the opposite of its EQUAL one.
        TestConductor.ASSERT_STRING_EQUAL("nulls", null, null); mark();
        TestConductor.ASSERT_STRING_EQUAL("nullFirst", null, "a"); mark();
        TestConductor.ASSERT_STRING_EQUAL("nullSecond", "a", null); mark();
        TestConductor.ASSERT_STRING_NOT_EQUAL("nulls", null, null); mark();
        TestConductor.ASSERT_STRING_NOT_EQUAL("nullFirst", null, "a"); mark();
        TestConductor.ASSERT_STRING_NOT_EQUAL("nullSecond", "a", null); mark();
        assertRecordHeads("true,nulls", "false,nullFirst", "false,nullSecond", "false,nulls", "true,nullFirst", "true,nullSecond");
    }

    @Test
    public void descriptionAssertionsRecordTheActualValue() throws Exception {
        TestConductor.ASSERT_SD("sd", "desc", true); mark();
        TestConductor.ASSERT_SD_NAME("sd", "desc", "detail", false); mark();
        TestConductor.ASSERT_SD_NAME_ACTUAL("sd", "desc", "x", true, "abc"); mark();
        TestConductor.ASSERT_SD_NAME_ACTUAL("sd", "desc", "x", true, true); mark();
        TestConductor.ASSERT_SD_NAME_ACTUAL("sd", "desc", "x", true, (byte) 7); mark();
        TestConductor.ASSERT_SD_NAME_ACTUAL("sd", "desc", "x", true, 'c'); mark();
        TestConductor.ASSERT_SD_NAME_ACTUAL("sd", "desc", "x", true, 1.5); mark();
        TestConductor.ASSERT_SD_NAME_ACTUAL("sd", "desc", "x", true, 2.5f); mark();
        TestConductor.ASSERT_SD_NAME_ACTUAL("sd", "desc", "x", true, 42); mark();
        TestConductor.ASSERT_SD_NAME_ACTUAL("sd", "desc", "x", true, 43L); mark();
        TestConductor.ASSERT_SD_NAME_ACTUAL("sd", "desc", "x", false, (short) 3); mark();
        List<String> expected = new ArrayList<>(Arrays.asList(
            "FULLASSERTION=TestConductorTest.java," + lines.get(0) + ",true-----ASSERT_SD(\"sd\",desc,expression == True);",
            "FULLASSERTION=TestConductorTest.java," + lines.get(1) + ",false,detail-----ASSERT_SD_NAME(\"sd\",\"desc\",\"detail\",expression == True);"));
        // Each actual value's expected text: the byte 7 appears as "7", 'c' as "c", 2.5f as "2.5"
        // and 43L as "43".
        String[] actuals = {"abc", "true", "7", "c", "1.5", "2.5", "42", "43", "3"};
        for (int i = 0; i < actuals.length; i++) {
            // i < 8 is true for the first eight, which passed true; the ninth, (short) 3 at
            // lines.get(10), passed false, giving "false,x (Actual value: 3)".
            expected.add("FULLASSERTION=TestConductorTest.java," + lines.get(i + 2) + "," + (i < 8) + ",x (Actual value: " + actuals[i]
                + ")-----ASSERT_SD_NAME_ACTUAL(sd,desc,x,expression == True," + actuals[i] + ");");
        }
        assertEquals(expected, records());
    }

    @Test
    public void testCaseMarkersAreRecorded() throws Exception {
        TestConductor.INTERNAL_START_TESTCASE(1); mark();
        TestConductor.INTERNAL_END_TESTCASE(1); mark();
        assertRecordHeads("1,Starting test case:", "1,Finished test case:");
    }

    @Test
    public void logGoesToConsoleAndLogFileAndFallsBackToConsole() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        PrintStream stderr = System.err;
        // The streams are restored in finally, so a failing call cannot leave later tests writing
        // into these buffers.
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
        File logFile = new File(temp.getRoot(), "log.txt");
        try {
            TestConductor.SET_LOG_FILENAME(logFile.getPath());
            TestConductor.LOG("to both");
            TestConductor.SET_LOG_FILENAME(null);
            TestConductor.LOG("console only");
            // A folder cannot be opened as the log file: the message still reaches the console,
            // and only one error line appears even though "after" is logged too.
            TestConductor.SET_LOG_FILENAME(temp.getRoot().getPath());
            TestConductor.LOG("unwritable");
            TestConductor.LOG("after");
        } finally {
            System.setOut(stdout);
            System.setErr(stderr);
        }
        // Only the first message reaches the file, as the later ones were logged with no file or
        // an unopenable one.
        assertEquals(Arrays.asList("to both"), Files.readAllLines(logFile.toPath()));
        assertEquals(Arrays.asList("to both", "console only", "unwritable", "after"), Arrays.asList(out.toString().split("\\R")));
        assertEquals(Arrays.asList("Error: Logfile '" + temp.getRoot().getPath() + "' could not be opened for writing."),
            Arrays.asList(err.toString().split("\\R")));
    }

    @Test
    public void setImplementationHandsCallsToTheCallersHandlerUntilTheDefaultComesBack() throws Exception {
        final List<String> calls = new ArrayList<>();
        // The proxy records each handled call as its method name and arguments and does nothing
        // else.
        TestConductor.setImplementation((TCAssertionHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {TCAssertionHandler.class}, (proxy, method, args) -> {
                calls.add(method.getName() + Arrays.asList(args));
                return null;
            }));
        TestConductor.ASSERT_NAME("mine", false);
        // EXIT also goes to the proxy, so this JVM keeps running and the test can go on.
        TestConductor.EXIT(0);
        assertEquals(Arrays.asList("ASSERT_NAME[mine, false]", "EXIT[0]"), calls);
        // The default handler wrote nothing while the proxy was set.
        assertFalse(resultFile.exists());

        TestConductor.setDefaultImplementation();
        // lines holds only this mark, so the single record is paired with it.
        TestConductor.ASSERT(true); mark();
        assertRecordHeads("true,Unnamed Assertion");
    }
}
