/*
 * Each case makes one group of calls to the animation-based TestConductor. mark() before a call
 * prints "LINE n" with that call's line, so AnimationTest can match it to the RTC line the call
 * sends next.
 */
package org.pririvo.TestConductor;

import static com.valritro.testconductor.ChildJvm.mark;

/**
 * The test program that AnimationTest runs in a child JVM, as surefire's own JVM keeps its
 * standard input: args[0] names the calls to make.
 */
public class AnimationProgram {
    public static void main(String[] args) {
        switch (args[0]) {
            case "asserts":
                mark(); TestConductor.ASSERT(true);
                mark(); TestConductor.ASSERT_NAME("name", false);
                mark(); TestConductor.ASSERT_TRUE("true", true);
                mark(); TestConductor.ASSERT_FALSE("false", true);
                mark(); TestConductor.ASSERT_EQUAL("equal", true, false);
                mark(); TestConductor.ASSERT_NOT_EQUAL("notEqual", true, false);
                mark(); TestConductor.ASSERT_STRING_EQUAL("stringEqual", "a", "a");
                mark(); TestConductor.ASSERT_STRING_NOT_EQUAL("stringNotEqual", "a", "a");
                mark(); TestConductor.ASSERT_SD("sd", "desc", true);
                mark(); TestConductor.ASSERT_SD_NAME("sd", "desc", "detail", false);
                break;
            case "fatal":
                // The first fatal assertion passes; the second fails and ends the process with
                // status 1, so "continued" never appears.
                mark(); TestConductor.ASSERT_NAME_FATAL("alive", true);
                mark(); TestConductor.ASSERT_NAME_FATAL("stop", false);
                System.out.println("continued");
                break;
            case "ask":
                for (int i = 0; i < 3; i++) {
                    // Each ASK waits for a reply on standard input; the ANSWER line shows what it
                    // returned.
                    mark(); System.out.println("ANSWER " + TestConductor.ASK("question?"));
                }
                break;
            case "break":
                // The "went on" lines let the test time how long each BREAK held the program.
                TestConductor.BREAK();
                System.out.println("went on");
                TestConductor.BREAK();
                System.out.println("went on");
                break;
            default:
                // Any other name, such as "step", is sent as a tracer command.
                TestConductor.TRACER_COMMAND(args[0]);
        }
    }
}
