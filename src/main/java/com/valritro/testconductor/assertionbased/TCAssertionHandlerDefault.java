/*
 * Default assertion handler: each assertion call takes a source location from the call stack,
 * appends one formatted FULLASSERTION line to the result file and records failures in an error
 * code. The result and log file names and the error code are static, so every instance shares them
 * and a setter affects all later writes. A failed assertion sets code 10 and a failed result-file
 * write sets 99. EXIT(0) replaces 0 with that stored code, so the exit status reflects earlier
 * failures. Log messages go to the console and, when a log file name is set, to that file as well.
 */
package com.valritro.testconductor.assertionbased;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class TCAssertionHandlerDefault implements TCAssertionHandler {
    /**
     * The path is relative, so it resolves against the working directory. Every write opens the
     * file in append mode, so lines from earlier runs stay.
     */
    private static String theResultFileName = "rtcresult.rst";
    /**
     * Null turns file logging off; logInfo and logError check it before each write.
     */
    private static String theLogFileName = null;

    private static final String UNNAMEDASSERTION = "Unnamed Assertion";
    private static final String EXPRESSIONEQUALSTRUE = "expression == True";
    /**
     * Starts every result line; see implAssert for the full layout.
     */
    private static final String ASSERTIONSTRINGPREFIX = "FULLASSERTION=";

    private static final int ERRCODE_ASSERTIONFAILED = 10;
    private static final int ERRCODE_RESULTFILEACCESSNOTPOSSIBLE = 99;

    /**
     * The last failure code recorded, 0 until something fails. Passing assertions never reset it,
     * and a later failure overwrites an earlier code: a 99 followed by a failed assertion ends as
     * 10.
     */
    private static int theAssertionErrorCode = 0;
    private static synchronized void setErrorCode(int c) {
        theAssertionErrorCode = c;
    }
    private static synchronized int getErrorCode() {
        return theAssertionErrorCode;
    }

    @Override
	public void INTERNAL_START_TESTCASE(int tcNumber) {
        String starttcasestr = "Starting test case:";
        String exp = "tcase_nr";
        // Stackpos 2 skips getStackTraceElement, this method and its direct caller, so the
        // location recorded is the frame that called that caller.
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);
        // Uses the int overload of implAssert, which writes the test case number where assertions
        // write true or false, and treats number 0 as a failure.
        implAssert(starttcasestr, starttcasestr, tcNumber, exp, ste.getFileName(), ste.getLineNumber());
    }

    @Override
	public void INTERNAL_END_TESTCASE(int tcNumber) {
        String endtcasestr = "Finished test case:";
        String exp = "current_tcase_nr";
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);
        // Writes the same record shape as INTERNAL_START_TESTCASE, differing only in the label and
        // the expression text.
        implAssert(endtcasestr, endtcasestr, tcNumber, exp, ste.getFileName(), ste.getLineNumber());
    }

    @Override
	public void SET_RESULT_FILENAME(String filename) {
        setResultFileName(filename);
    }

    @Override
	public void SET_LOG_FILENAME(String filename) {
        setLogFileName(filename);
    }

    @Override
	public void ASSERT(boolean expression) {
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);
        // Unnamed assertions pass an empty alternative name; the result line carries the fixed
        // label Unnamed Assertion.
        implAssert(UNNAMEDASSERTION, "", expression, EXPRESSIONEQUALSTRUE, ste.getFileName(), ste.getLineNumber());
    }

    @Override
	public void ASSERT_FATAL(boolean expression) {
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);
        implAssert(UNNAMEDASSERTION, "", expression, EXPRESSIONEQUALSTRUE, ste.getFileName(), ste.getLineNumber());
        // The exit happens after the result line is written, so the failure is recorded first.
        // Code 3 reaches implExit unchanged because EXIT only replaces 0.
        if(!expression) {
            EXIT(3);
        }
    }

    @Override
	public void ASSERT_NAME(String expressionName, boolean expression) {
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);            
        implAssert(expressionName, expressionName, expression, EXPRESSIONEQUALSTRUE, ste.getFileName(), ste.getLineNumber());
    }

    @Override
	public void ASSERT_NAME_FATAL(String expressionName, boolean expression) {
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);
        implAssert(expressionName, expressionName, expression, EXPRESSIONEQUALSTRUE, ste.getFileName(), ste.getLineNumber());
        if(!expression) {
            EXIT(3);
        }
    }
    @Override
	public void ASSERT_TRUE(String expressionName, boolean expression) {            
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);
        implAssert(expressionName, expressionName, expression, EXPRESSIONEQUALSTRUE, ste.getFileName(), ste.getLineNumber());
    }

    @Override
	public void ASSERT_FALSE(String expressionName, boolean expression) {
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);
        // Negated so that the shared true-means-pass check passes when expression is false; the
        // written text still reads expression == True.
        implAssert(expressionName, expressionName, !expression, EXPRESSIONEQUALSTRUE, ste.getFileName(), ste.getLineNumber());
    }
    
    @Override
	public void ASSERT_NOT_NULL(String expressionName, Object expression) {
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);
        // Only null-ness is checked; the object itself is not written anywhere.
        implAssert(expressionName, expressionName, expression != null, "object not null", ste.getFileName(), ste.getLineNumber());
    }

    @Override
	public void ASSERT_EQUAL(String expressionName, boolean expression1, boolean expression2) {
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);                
        implAssert(expressionName, expressionName, expression1 == expression2, "e1 == e2", ste.getFileName(), ste.getLineNumber());
    }

    @Override
	public void ASSERT_NOT_EQUAL(String expressionName, boolean expression1, boolean expression2) {
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);
        implAssert(expressionName, expressionName, expression1 != expression2, "e1 != e2", ste.getFileName(), ste.getLineNumber());
    }

    @Override
	public void ASSERT_STRING_EQUAL(String expressionName, String expr1, String expr2) {
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);
        boolean result;
        // Two nulls count as equal and exactly one null as unequal, so compareTo is reached only
        // when both strings are non-null.
        if(expr1 == null && expr2 == null) {
            result = true;
        } else if(expr1 == null ^ expr2 == null) {
            result = false;
        } else {
            // compareTo returns 0 only for identical character sequences, so the comparison is
            // case-sensitive.
            result = (expr1.compareTo(expr2)) == 0;
        }
        implAssert(expressionName, expressionName, result, "String1 equals String2", ste.getFileName(), ste.getLineNumber());
    }

    @Override
	public void ASSERT_STRING_NOT_EQUAL(String expressionName, String expr1, String expr2) {
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);
        boolean result;
        if(expr1 == null && expr2 == null) {
            result = true;
        } else if(expr1 == null ^ expr2 == null) {
            result = false;
        } else {
            result = (expr1.compareTo(expr2)) == 0;
        }
        // Inverts the equality result computed with the same null rules as ASSERT_STRING_EQUAL, so
        // two nulls make this assertion fail.
        implAssert(expressionName, expressionName, result == false, "String1 not equals String2", ste.getFileName(), ste.getLineNumber());
    }
    @Override
	public void ASSERT_SD(String description, String validationDescription, boolean expression) {
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);
        // EXPRESSIONEQUALSTRUE fills implAssertSD's realExpressionF slot, so that text appears as
        // the last argument in the written line.
        implAssertSD(description, validationDescription, expression, EXPRESSIONEQUALSTRUE, ste.getFileName(), ste.getLineNumber());
    }
    @Override
	public void ASSERT_SD_NAME(String description, String validationDescription, String realExpressionF, boolean expression) {
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);
        // realExpressionF is passed twice: once as the name column and once quoted inside the
        // ASSERT_SD_NAME text.
        implAssertSDName(description, validationDescription, realExpressionF, realExpressionF, expression, EXPRESSIONEQUALSTRUE, ste.getFileName(), ste.getLineNumber());
    }

    @Override
	public <T> void ASSERT_SD_NAME_ACTUAL(String description, String validationDescription, String realExpressionF, boolean expression, T actualValue) {
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);
        // actualValue is turned into text by toString both here and again inside
        // implAssertSDNameActualValue; the two strings fill the two halves of the line.
        implAssertSDNameActualValue(description, validationDescription, realExpressionF, realExpressionF, expression, EXPRESSIONEQUALSTRUE, actualValue, actualValue.toString(), ste.getFileName(), ste.getLineNumber());
    }
    /**
     * The primitive overloads let a primitive argument match one of them exactly instead of being
     * boxed into the generic version. Each one formats the value with its wrapper's toString.
     */
    @Override
	public void ASSERT_SD_NAME_ACTUAL(String description, String validationDescription, String realExpressionF, boolean expression, boolean actualValue) {
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);
        implAssertSDNameActualValue(description, validationDescription, realExpressionF, realExpressionF, expression, EXPRESSIONEQUALSTRUE, actualValue, Boolean.toString(actualValue), ste.getFileName(), ste.getLineNumber());
    }
    @Override
	public void ASSERT_SD_NAME_ACTUAL(String description, String validationDescription, String realExpressionF, boolean expression, int actualValue) {
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);
        implAssertSDNameActualValue(description, validationDescription, realExpressionF, realExpressionF, expression, EXPRESSIONEQUALSTRUE, actualValue, Integer.toString(actualValue), ste.getFileName(), ste.getLineNumber());
    }
    @Override
	public void ASSERT_SD_NAME_ACTUAL(String description, String validationDescription, String realExpressionF, boolean expression, long actualValue) {
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);
        implAssertSDNameActualValue(description, validationDescription, realExpressionF, realExpressionF, expression, EXPRESSIONEQUALSTRUE, actualValue, Long.toString(actualValue), ste.getFileName(), ste.getLineNumber());
    }
    @Override
	public void ASSERT_SD_NAME_ACTUAL(String description, String validationDescription, String realExpressionF, boolean expression, float actualValue) {
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);
        implAssertSDNameActualValue(description, validationDescription, realExpressionF, realExpressionF, expression, EXPRESSIONEQUALSTRUE, actualValue, Float.toString(actualValue), ste.getFileName(), ste.getLineNumber());
    }
    @Override
	public void ASSERT_SD_NAME_ACTUAL(String description, String validationDescription, String realExpressionF, boolean expression, double actualValue) {
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);
        implAssertSDNameActualValue(description, validationDescription, realExpressionF, realExpressionF, expression, EXPRESSIONEQUALSTRUE, actualValue, Double.toString(actualValue), ste.getFileName(), ste.getLineNumber());
    }
    @Override
	public void ASSERT_SD_NAME_ACTUAL(String description, String validationDescription, String realExpressionF, boolean expression, char actualValue) {
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);
        implAssertSDNameActualValue(description, validationDescription, realExpressionF, realExpressionF, expression, EXPRESSIONEQUALSTRUE, actualValue, Character.toString(actualValue), ste.getFileName(), ste.getLineNumber());
    }
    @Override
	public void ASSERT_SD_NAME_ACTUAL(String description, String validationDescription, String realExpressionF, boolean expression, byte actualValue) {
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);
        implAssertSDNameActualValue(description, validationDescription, realExpressionF, realExpressionF, expression, EXPRESSIONEQUALSTRUE, actualValue, Byte.toString(actualValue), ste.getFileName(), ste.getLineNumber());
    }
    @Override
	public void ASSERT_SD_NAME_ACTUAL(String description, String validationDescription, String realExpressionF, boolean expression, short actualValue) {
        StackTraceElement ste = LocationDetector.getStackTraceElement(2);
        implAssertSDNameActualValue(description, validationDescription, realExpressionF, realExpressionF, expression, EXPRESSIONEQUALSTRUE, actualValue, Short.toString(actualValue), ste.getFileName(), ste.getLineNumber());
    }
    @Override
	public void EXIT(int retCode) {
        // Only 0 is replaced. A caller's nonzero code is kept even if assertions failed, while
        // EXIT(0) after a failed assertion exits with 10.
        if(retCode == 0) {
            retCode = getErrorCode();
        }
        implExit(retCode);
    }
    
    @Override
	public void LOG(String logMessage) {
    	logInfo(logMessage);
    }

    protected static synchronized void setLogFileName(String logFileName) {
        theLogFileName = logFileName;
    }

    protected static synchronized void setResultFileName(String resultFileName) {
        theResultFileName = resultFileName;
    }

    static void implExit(int retCode) {
        // Ends the JVM at once, so nothing after an EXIT call in the test runs.
        System.exit(retCode);
    }
    /**
     * This console-echo switch is per instance, while the file names and the error code are static
     * and shared.
     */
    private boolean doLogConsole = true;

    private void implAssert(String nameStr, String nameStrAlternative, boolean expression, String expressionText, String sourceFileName, int sourceFileLineNr) {
        if(expression == false) {
            // The failure is recorded before the write, so it counts even when the result file
            // cannot be opened.
            setErrorCode(ERRCODE_ASSERTIONFAILED);
        }
        // Try-with-resources closes the writer after each record, which flushes the line; append
        // mode keeps earlier lines.
        try (BufferedWriter theResultFile = new BufferedWriter(new FileWriter(theResultFileName, true));) {
            theResultFile.append(ASSERTIONSTRINGPREFIX + sourceFileName + "," + sourceFileLineNr + "," + expression + "," 
                + nameStr +"-----" // identifier
                + "ASSERT_NAME(\"" + nameStr + "\"," + expressionText + 
                ");\n");
        } catch (IOException e) {
            logError(e);
            // Set after logging and overwrites a 10 set above, so a failed assertion whose write
            // also fails ends with code 99.
            setErrorCode(ERRCODE_RESULTFILEACCESSNOTPOSSIBLE);
        }
    }
    private void implAssert(String nameStr, String nameStrAlternative, int tcNumber, String expressionText, String sourceFileName, int sourceFileLineNr) {
        // A test case number of 0 is recorded as a failure, the same as a false assertion.
        if(tcNumber == 0) {
            setErrorCode(ERRCODE_ASSERTIONFAILED);
        }
        try (BufferedWriter theResultFile = new BufferedWriter(new FileWriter(theResultFileName, true));) {
            // tcNumber fills the column that holds true or false in assertion lines.
            theResultFile.append(ASSERTIONSTRINGPREFIX + sourceFileName + "," + sourceFileLineNr + "," + tcNumber + "," 
                + nameStr +"-----" // identifier
                + "ASSERT_NAME(\"" + nameStr + "\"," + expressionText + 
                ");\n");
        } catch (IOException e) {
            logError(e);
            setErrorCode(ERRCODE_RESULTFILEACCESSNOTPOSSIBLE);
        }
    }

    private void implAssertSD(String description, String validationDescription, boolean expression, String realExpressionF, String sourceFileName, int sourceFileLineNr) {
        if(expression == false) {
            setErrorCode(ERRCODE_ASSERTIONFAILED);
        }
        try (BufferedWriter theResultFile = new BufferedWriter(new FileWriter(theResultFileName, true));) {
            // Unlike the named forms, this line has no name column between the result and the
            // separator, and the description is the only quoted value.
            theResultFile.append(ASSERTIONSTRINGPREFIX + sourceFileName + "," + sourceFileLineNr + "," + expression + "-----" // no identifier
                + "ASSERT_SD(\"" + description + "\"," + validationDescription + "," + realExpressionF + 
                ");\n");
        } catch (IOException e) {
            logError(e);
            setErrorCode(ERRCODE_RESULTFILEACCESSNOTPOSSIBLE);
        }
    }

    private void implAssertSDName(String description, String validationDescription, String realExpressionF, String realExpressionFAlternative, boolean expression, String realExpressionFExpanded, String sourceFileName, int sourceFileLineNr) {
        if(expression == false) {
            setErrorCode(ERRCODE_ASSERTIONFAILED);
        }
        try (BufferedWriter theResultFile = new BufferedWriter(new FileWriter(theResultFileName, true));) {
            // Here description, validationDescription and the alternative expression are each
            // quoted inside the ASSERT_SD_NAME text.
            theResultFile.append(ASSERTIONSTRINGPREFIX + sourceFileName + "," + sourceFileLineNr + "," + expression + "," + realExpressionF + "-----" // identifier
                + "ASSERT_SD_NAME(\"" + description + "\",\"" + validationDescription + "\",\"" + realExpressionFAlternative + "\"," + realExpressionFExpanded + 
                ");\n");
        } catch (IOException e) {
            logError(e);
            setErrorCode(ERRCODE_RESULTFILEACCESSNOTPOSSIBLE);
        }
    }

    private <T> void implAssertSDNameActualValue(String description, String validationDescription, String realExpressionF, String realExpressionFAlternative, boolean expression, String realExpressionFExpanded, T actualValue, String strValue, String sourceFileName, int sourceFileLineNr) {
        if(expression == false) {
            setErrorCode(ERRCODE_ASSERTIONFAILED);
        }
        try (BufferedWriter theResultFile = new BufferedWriter(new FileWriter(theResultFileName, true));) {
            // The first half shows actualValue through its toString and the second half uses
            // strValue; neither half quotes the strings.
            theResultFile.append(ASSERTIONSTRINGPREFIX + sourceFileName + "," + sourceFileLineNr + "," + expression + "," + realExpressionF + " (Actual value: " + actualValue.toString() + ")" + "-----" // identifier
                + "ASSERT_SD_NAME_ACTUAL(" + description + "," + validationDescription + "," + realExpressionFAlternative + "," + realExpressionFExpanded + "," + strValue + 
                ");\n");
        } catch (IOException e) {
            logError(e);
            setErrorCode(ERRCODE_RESULTFILEACCESSNOTPOSSIBLE);
        }
    }

    protected void logError(String errorstring) {
        final String outstring = "Error: " + errorstring;
        if(doLogConsole) {
            System.err.println(outstring);
        }
        if(theLogFileName != null) {
            try (BufferedWriter theLogFile = new BufferedWriter(new FileWriter(theLogFileName, true));) {
                theLogFile.write(outstring);
                theLogFile.newLine();
            } catch (IOException e) {
                String errstr = "Error: Logfile '" + theLogFileName + "' could not be opened for writing.";
                // Clearing the name before the recursive call makes that call skip the file
                // branch. It then prints to the console only, so the recursion stops after one
                // level.
                setLogFileName(null);
                logError(errstr);
            }
        }
    }

    protected void logError(String errorstring, Exception e) {
        // Joins the message and the exception's toString with " | ".
        logError(errorstring + " | " + e.toString());
    }

    protected void logError(Exception e) {
        logError(e.toString());
    }

    /**
     * Works like logError but writes to standard output with no "Error: " prefix. A file failure
     * is reported through logError and turns file logging off for all instances.
     */
    protected void logInfo(String infostring) {
        if(doLogConsole) {
        	System.out.println(infostring);
        }
        if(theLogFileName != null) {
            try (BufferedWriter theLogFile = new BufferedWriter(new FileWriter(theLogFileName, true));) {
                theLogFile.write(infostring);
                theLogFile.newLine();
            } catch (IOException e) {
                String errstr = "Logfile '" + theLogFileName + "' could not be opened for writing.";
                setLogFileName(null);
                logError(errstr);
            }
        }
    }
}
