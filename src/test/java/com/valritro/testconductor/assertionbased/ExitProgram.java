package com.valritro.testconductor.assertionbased;

import static com.valritro.testconductor.ChildJvm.mark;

/**
 * The test program that ExitTest runs in a child JVM: args[0] names the calls to make before
 * EXIT(args[1]); records go to rtcresult.rst in its working directory.
 */
public class ExitProgram {
    public static void main(String[] args) {
        switch (args[0]) {
            case "fatal":
                mark(); TestConductor.ASSERT_FATAL(true);
                mark(); TestConductor.ASSERT_NAME_FATAL("named", true);
                mark(); TestConductor.ASSERT_NAME_FATAL("named", false);
                break;
            case "fatal-unnamed":
                mark(); TestConductor.ASSERT_FATAL(false);
                break;
            case "failed":
                TestConductor.ASSERT(false);
                break;
            case "unwritable":
                TestConductor.SET_RESULT_FILENAME(".");
                TestConductor.ASSERT(true);
                break;
            case "testcase-0":
                mark(); TestConductor.INTERNAL_START_TESTCASE(0);
                break;
            default:
                TestConductor.ASSERT(true);
        }
        System.out.println("continued");
        TestConductor.EXIT(Integer.parseInt(args[1]));
    }
}
