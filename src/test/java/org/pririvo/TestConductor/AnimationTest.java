/*
 * Each test starts AnimationProgram with one case name in a fresh temporary folder, reads the RTC
 * lines the dispatcher prints to its standard output and, for ASK and BREAK, writes replies
 * "<destinationID>|<payload>" to its standard input while timing the wait. located replaces the
 * file and line in each RTC line with "<at>", using the LINE mark printed before it, so expected
 * lists do not depend on line numbers. Exit statuses are read only after the output, as exitStatus
 * waits for the process.
 */
package org.pririvo.TestConductor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valritro.testconductor.ChildJvm;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the animation-based jobs in a child JVM, where the stand-in reads standard input. */
public class AnimationTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private ChildJvm start(String calls) throws Exception {
        return new ChildJvm(temp.newFolder(), AnimationProgram.class, calls);
    }

    /** The RTC lines sent, each with the file and line that AnimationProgram marked before it. */
    private static List<String> located(List<String> stdout) {
        List<String> messages = new ArrayList<>();
        // Stays null until the first mark, so an RTC line before any mark is kept unchanged.
        String line = null;
        for (String out : stdout) {
            if (out.startsWith("LINE ")) {
                line = out.substring("LINE ".length());
            } else {
                // The replacement matches only when the file and line equal the last mark;
                // otherwise the line stays as sent and the comparison shows it.
                messages.add(out.replace("RTC|AnimationProgram.java|" + line + "|", "RTC|<at>|"));
            }
        }
        return messages;
    }

    @Test
    public void assertionsAreSentWithTheCallersFileAndLine() throws Exception {
        ChildJvm child = start("asserts");
        // Fields after the location are the kind, a description, the name and the result, with 1
        // for passed and 0 for failed.
        assertEquals(Arrays.asList("RTC|<at>|ASSERT||ASSERT||1", "RTC|<at>|ASSERT||name||0", "RTC|<at>|ASSERT||true||1",
            "RTC|<at>|ASSERT||false||0", "RTC|<at>|ASSERT||equal||0", "RTC|<at>|ASSERT||notEqual||1",
            "RTC|<at>|ASSERT||stringEqual||1", "RTC|<at>|ASSERT||stringNotEqual||0", "RTC|<at>|ASSERT|sd|desc||1",
            "RTC|<at>|ASSERT|sd|desc|detail|0"), located(child.rest()));
        assertEquals(0, child.exitStatus());
    }

    @Test
    public void fatalAssertionIsSentAndEndsWithStatus1OnFalse() throws Exception {
        ChildJvm child = start("fatal");
        assertEquals(Arrays.asList("RTC|<at>|ASSERTFATAL||alive||1", "RTC|<at>|ASSERTFATAL||stop||0"), located(child.rest()));
        assertEquals(1, child.exitStatus());
    }

    @Test
    public void askReturnsTheAnswerAddressedToTheDispatcher() throws Exception {
        ChildJvm child = start("ask");
        List<String> stdout = new ArrayList<>();
        // The ASK lines end in 1, and only "1|yes" is addressed to that ID; the third call, left
        // unanswered, returns "yes" again.
        String[] replies = {"2|no", "1|yes", "2|no"};
        long[] waited = new long[3];
        for (int i = 0; i < 3; i++) {
            // Each round reads the mark and the ASK line, then times from the reply to the ANSWER
            // line.
            stdout.add(child.readLine());
            stdout.add(child.readLine());
            long sent = System.nanoTime();
            child.send(replies[i]);
            stdout.add(child.readLine());
            waited[i] = (System.nanoTime() - sent) / 1000000;
        }
        assertEquals(Arrays.asList("RTC|<at>|ASK|question?|1", "ANSWER ", "RTC|<at>|ASK|question?|1", "ANSWER yes",
            "RTC|<at>|ASK|question?|1", "ANSWER yes"), located(stdout));
        // an answer for another ID is ignored until the 2 s are up; one for this ID ends the wait
        assertTrue(waited[0] >= 1500 && waited[1] < 1500 && waited[2] >= 1500);
        assertEquals(0, child.exitStatus());
    }

    @Test
    public void breakWaitsForAReplyAtMostTwoSeconds() throws Exception {
        ChildJvm child = start("break");
        // BREAK is sent with empty file and line fields.
        assertEquals("RTC|||BREAK||1", child.readLine());
        long sent = System.nanoTime();
        child.send("1|go");
        assertEquals("went on", child.readLine());
        long replied = (System.nanoTime() - sent) / 1000000;
        // The second BREAK gets no reply, so it lasts its full wait, timed from its line to the
        // next "went on".
        assertEquals("RTC|||BREAK||1", child.readLine());
        sent = System.nanoTime();
        assertEquals("went on", child.readLine());
        long unanswered = (System.nanoTime() - sent) / 1000000;
        assertTrue(replied < 1500 && unanswered >= 1500);
        assertEquals(0, child.exitStatus());
    }

    @Test
    public void tracerCommandIsSent() throws Exception {
        // "step" is no case name, so the program's default branch sends it as a tracer command,
        // with no mark before it.
        ChildJvm child = start("step");
        assertEquals(Arrays.asList("RTC|||TRACER|step"), child.rest());
    }
}
