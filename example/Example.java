import com.valritro.testconductor.assertionbased.TestConductor;
import com.valritro.testconductor.modelcoverage.TCMODCOV;

/**
 * An example test program, calling the library as a generated one does. From the project's root:
 * mvn -B -q package -DskipTests && echo '1|yes' | java -cp target/classes example/Example.java
 */
public class Example
{
    public static void main (String[] args)
    {
        int speed = 42;

        // assertion-based: one record each, appended to rtcresult.rst
        TestConductor.INTERNAL_START_TESTCASE (1);
        TestConductor.ASSERT_NAME ("speed set", speed > 0);
        TestConductor.ASSERT_SD_NAME_ACTUAL ("speed limit", "the speed stays below 40", "speed < 40", speed < 40, speed);
        TestConductor.ASSERT_STRING_EQUAL ("mode", "cruise", "cruise");
        TestConductor.LOG ("speed is " + speed);
        TestConductor.INTERNAL_END_TESTCASE (1);

        // model coverage: ids appended to tc_modcov.rst, the relay's invariant check run for each
        TCMODCOV.registerInvarianceCheckingRelayObject (() -> TestConductor.ASSERT_NAME ("speed not negative", speed >= 0), true);
        TCMODCOV.logmodcovid (11);
        TCMODCOV.logmodcovid (12);

        // animation-based: RTC lines to the host tool, which the stand-in writes to standard output
        org.pririvo.TestConductor.TestConductor.ASSERT_NAME ("speed set", speed > 0);
        String answer = org.pririvo.TestConductor.TestConductor.ASK ("Is the display on?");
        System.out.println ("answer: " + answer);
        org.pririvo.TestConductor.TestConductor.TRACER_COMMAND ("go");

        // 0 becomes 10, as the speed limit assertion failed
        TestConductor.EXIT (0);
    }
}
