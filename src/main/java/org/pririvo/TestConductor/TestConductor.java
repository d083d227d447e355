package org.pririvo.TestConductor;

public class TestConductor
{
    /**
     * incr is the stack level of the test code: 1 when this is called directly from it, 2 when
     * called from the wrappers below. In that case trace index 3, past this method and the
     * wrapper, is the wrapper's caller.
     */
    public static void ASSERT_NAME_INTERNAL (String name, boolean condition, int incr)
    {
        /*
        * the caller's stack frame supplies the filename and line information
        */

        // RTC|<filename>|<lineNr>|ASSERT||<name>||0,1
        String message ="RTC|"+  LocationDetector.getStackTraceElement(incr).getFileName() + "|" + LocationDetector.getStackTraceElement(incr).getLineNumber() + "|ASSERT||" + name + "||";
        if (condition == true)
        {
            message = message + "1";
        }
        else
        {
            message = message + "0";
        }

        TCMessageDispatcher.getInstance().asyncSendMessage(message);
    }

    /**
     * Level 1 works only because the trace is taken directly in this method. Moving these calls
     * into a helper would report the helper's file and line instead.
     */
    public static void ASSERT_NAME (String name, boolean condition)
    {
        /*
        * the caller's stack frame supplies the filename and line information
        */
        // RTC|<filename>|<lineNr>|ASSERT||<name>||0,1
        String message ="RTC|"+  LocationDetector.getStackTraceElement(1).getFileName() + "|" + LocationDetector.getStackTraceElement(1).getLineNumber() + "|ASSERT||" + name + "||";
        if (condition == true)
        {
            message = message + "1";
        }
        else
        {
            message = message + "0";
        }

        TCMessageDispatcher.getInstance().asyncSendMessage(message);
    }
    
    /*
    * realization of an ASSERT call which will immediately exit the execution of the 
    * current testcase in case of failure. 
    */
    public static void ASSERT_NAME_FATAL (String name, boolean condition)
    {
        /*
        * the caller's stack frame supplies the filename and line information
        */
        // RTC|<filename>|<lineNr>|ASSERTFATAL||<name>||0,1
        String message ="RTC|"+  LocationDetector.getStackTraceElement(1).getFileName() + "|" + LocationDetector.getStackTraceElement(1).getLineNumber() + "|ASSERTFATAL||" + name + "||";
        if (condition == true)
        {
            message = message + "1";
        }
        else
        {
            message = message + "0";
        }

        /*
        * Send the message
        */
        TCMessageDispatcher.getInstance().asyncSendMessage(message);
        
        /*
        * if the above assertion was false, we simply kill the execution of the given testcase
        */
        if (condition == false)
        {        	
            // This exits the whole JVM with status 1 right after the message is handed to the
            // dispatcher, so no code after a failed fatal assert runs.
            System.exit(1);
        }
    }        
    
    /**
     * name and description are inserted unescaped, so a '|' inside them adds an extra field to the
     * message.
     */
    public static void ASSERT_SD (String name, String description, boolean condition)
    {
        /*
        * the caller's stack frame supplies the filename and line information
        */
        // RTC|<filename>|<lineNr>|ASSERT|<name>|<description>||0,1
        String message ="RTC|"+  LocationDetector.getStackTraceElement(1).getFileName() + "|" + LocationDetector.getStackTraceElement(1).getLineNumber() + "|ASSERT|" + name + "|"+ description +"||";
        if (condition == true)
        {
            message = message + "1";
        }
        else
        {
            message = message + "0";
        }

        TCMessageDispatcher.getInstance().asyncSendMessage(message);
    }

    public static void ASSERT_SD_NAME (String name, String description, String detail, boolean condition)
    {
        /*
        * the caller's stack frame supplies the filename and line information
        */
        // RTC|<filename>|<lineNr>|ASSERT|<name>|<description>|<log-message>|0,1
        String message ="RTC|"+  LocationDetector.getStackTraceElement(1).getFileName() + "|" + LocationDetector.getStackTraceElement(1).getLineNumber() + "|ASSERT|" + name + "|"+ description + "|" + detail + "|";
        if (condition == true)
        {
            message = message + "1";
        }
        else
        {
            message = message + "0";
        }

        TCMessageDispatcher.getInstance().asyncSendMessage(message);
    }

    public static void ASSERT (boolean condition)
    {
        // 2 skips ASSERT_NAME_INTERNAL and this wrapper, so the reported file and line are those
        // of the test code that called ASSERT.
        ASSERT_NAME_INTERNAL ("ASSERT", condition, 2);
    }

    public static void ASSERT_TRUE (String name, boolean condition)
    {
        ASSERT_NAME_INTERNAL (name, condition, 2);
    }

    public static void ASSERT_FALSE (String name, boolean condition)
    {
        ASSERT_NAME_INTERNAL (name, !condition, 2);
    }

    public static void ASSERT_EQUAL (String name, boolean a, boolean b)
    {
        ASSERT_NAME_INTERNAL (name, a == b, 2);
    }

    public static void ASSERT_NOT_EQUAL (String name, boolean a, boolean b)
    {
        ASSERT_NAME_INTERNAL (name, a != b, 2);
    }

    public static void ASSERT_STRING_EQUAL (String name, String a, String b)
    {
        // compareTo returns 0 exactly when both strings hold the same characters. A null a or b
        // throws NullPointerException, and nothing is sent.
        ASSERT_NAME_INTERNAL (name, a.compareTo (b) == 0, 2);
    }

    public static void ASSERT_STRING_NOT_EQUAL (String name, String a, String b)
    {
        ASSERT_NAME_INTERNAL (name, a.compareTo (b) != 0, 2);
    }

    /**
     * This blocks for up to 2 s. The reply must be addressed to the dispatcher ID sent here;
     * otherwise ASK returns the previous answer or "".
     */
    public static String ASK (String question)
    {
	    /*
	    * the caller's stack frame supplies the filename and line information
	    */
	    // RTC|<filename>|<lineNr>|ASK|<question>|<originator-id>
	    String message ="RTC|"+  LocationDetector.getStackTraceElement(1).getFileName() + "|" + LocationDetector.getStackTraceElement(1).getLineNumber() + "|ASK|" + question + "|" + TCMessageDispatcher.getInstance().getID();
	
	    /*
	    * send and wait for the answer
	    */
	    return TCMessageDispatcher.getInstance().syncSendMessage(message); 
    }

    /**
     * No file or line is sent and the answer is discarded, so this only pauses until a reply
     * arrives or the 2 s timeout passes.
     */
    public static void BREAK ()
    {
	    // RTC|||BREAK||<originator-id>
	    String message ="RTC|||BREAK||" + TCMessageDispatcher.getInstance().getID();
	
	    /*
	    * send and wait for the answer
	    */
	    TCMessageDispatcher.getInstance().syncSendMessage(message); 
    }    

    public static void TRACER_COMMAND (String tracerCommand)
    {
        /* Tracer specific message
        */
        String message ="RTC|||TRACER|" + tracerCommand;
        // The message is sent without waiting for a reply, and tracerCommand is appended
        // unescaped.
        TCMessageDispatcher.getInstance().asyncSendMessage(message);
    }
}
