package com.valritro.testconductor.assertionbased;

/**
 * Entry points a test case uses to record assertions and log text; only the _FATAL variants stop
 * the test case.
 */
public interface TCAssertionHandler {
	/**
     * logs a value 
     **/
	public void LOG(String s);
	
	/**
     * asserts an expression FALSE: TERMINATES THE CURRENT TESTCASE IMMEDIATELY
     * @param expression 
     **/
	public void ASSERT_FATAL(boolean expression);

     /**
     * asserts an expression FALSE: TERMINATES THE CURRENT TESTCASE IMMEDIATELY
     * @param expressionName 
     * @param expression 
     **/
    public void ASSERT_NAME_FATAL(String expressionName, boolean expression);
    /**
     * Passes when expression is non-null; the test case continues either way.
     */
    public void ASSERT_NOT_NULL(String expressionName, Object expression);

     /**
     * asserts an expression FALSE: CONTINUES THE CURRENT TESTCASE
     * @param expression 
    
     **/
    public void ASSERT(boolean expression);

     /**
     * asserts an expression FALSE: CONTINUES THE CURRENT TESTCASE
     * @param expressionName 
     * @param expression 
     **/
    public void ASSERT_NAME(String expressionName, boolean expression);

    /**
     * Same check as ASSERT_NAME: passes when expression is true.
     */
    public void ASSERT_TRUE(String expressionName, boolean expression);

    /**
     * Passes when expression is false.
     */
    public void ASSERT_FALSE(String expressionName, boolean expression);
    
    /**
     * asserts a test description FALSE: CONTINUES THE CURRENT TESTCASE
     * @param description 
     * @param expression 
     **/
    public void ASSERT_SD(String description, String validationDescription, boolean expression);

    /**
     * asserts a test description FALSE: CONTINUES THE CURRENT TESTCASE
     * @param description 
     * @param realExpressionF 
      * @param expression 
     **/
    public void ASSERT_SD_NAME(String description, String validationDescription, String realExpressionF, boolean expression);

    /**
     * asserts a test description FALSE: CONTINUES THE CURRENT TESTCASE
     * @param description 
     * @param expression 
     * @param actualValue 
     **/
    public <T> void ASSERT_SD_NAME_ACTUAL(String description, String validationDescription, String realExpressionF, boolean expression, T actualValue);
    /**
     * A primitive argument selects its exact overload here ahead of the generic one, so it is not
     * boxed at the call site.
     */
    public void ASSERT_SD_NAME_ACTUAL(String description, String validationDescription, String realExpressionF, boolean expression, boolean actualValue);
    public void ASSERT_SD_NAME_ACTUAL(String description, String validationDescription, String realExpressionF, boolean expression, int actualValue);
    public void ASSERT_SD_NAME_ACTUAL(String description, String validationDescription, String realExpressionF, boolean expression, long actualValue);
    public void ASSERT_SD_NAME_ACTUAL(String description, String validationDescription, String realExpressionF, boolean expression, float actualValue);
    public void ASSERT_SD_NAME_ACTUAL(String description, String validationDescription, String realExpressionF, boolean expression, double actualValue);
    public void ASSERT_SD_NAME_ACTUAL(String description, String validationDescription, String realExpressionF, boolean expression, char actualValue);
    public void ASSERT_SD_NAME_ACTUAL(String description, String validationDescription, String realExpressionF, boolean expression, byte actualValue);
    public void ASSERT_SD_NAME_ACTUAL(String description, String validationDescription, String realExpressionF, boolean expression, short actualValue);
    
    /**
     * Passes when both booleans match; ASSERT_NOT_EQUAL passes when they differ.
     */
    public void ASSERT_EQUAL(String description, boolean expected, boolean actual);
    public void ASSERT_NOT_EQUAL(String description, boolean expected, boolean actual);

    /**
     * In the default handler, two nulls count as equal, and one null against a non-null never
     * does.
     */
    public void ASSERT_STRING_EQUAL(String description, String string1, String string2);

    public void ASSERT_STRING_NOT_EQUAL(String description, String string1, String string2);
    
     /**
     * sets a specified filename for result file
     * @param filename 
     **/
    public void SET_RESULT_FILENAME(String filename);

    /**
     * sets a specified filename for log file
     * if filename is null, no logging to file is performed
     * @param filename 
     **/
    public void SET_LOG_FILENAME(String filename);
    /**
     * Mark the start and end of a numbered test case; the default handler treats number 0 as a
     * failure.
     */
    public void INTERNAL_START_TESTCASE(int tcNumber);
    public void INTERNAL_END_TESTCASE(int tcNumber);
    /**
     * Ends the process; the default handler replaces code 0 with the recorded assertion error
     * code.
     */
    public void EXIT(int retCode);
}
