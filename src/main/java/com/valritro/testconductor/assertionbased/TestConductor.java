package com.valritro.testconductor.assertionbased;

/**
* TestConductor TCBetaInstance (by default, ASSERT) forwarder
**/

public class TestConductor
{
    /**
    * @param condition
    **/
    public static void ASSERT (boolean condition)
    {
        // Every forwarder reads the static handler at call time, so setImplementation changes the
        // target of all later calls from any caller in the JVM.
        testconductor.ASSERT (condition);
    }
    
    /**
    * @param condition
    **/
    public static void ASSERT_FATAL (boolean condition)
    {
        testconductor.ASSERT_FATAL (condition);
    }    
    
    /**
    * @param name
    * @param condition
    **/
    public static void ASSERT_NAME (String name, boolean condition)
    {
        testconductor.ASSERT_NAME (name, condition);
    } 

    /**
    * @param name
    * @param condition
    **/    
    public static void ASSERT_NAME_FATAL (String name, boolean condition)
    {
        testconductor.ASSERT_NAME_FATAL (name, condition);
    } 

    /**
    * @param name
    * @param expression
    **/
    public static void ASSERT_NOT_NULL (String name, Object expression)
    {
        testconductor.ASSERT_NOT_NULL (name, expression);
    } 

    /**
    * @param name
    * @param description
    * @param condition
    **/
    public static void ASSERT_SD (String name, String description, boolean condition)
    {
        testconductor.ASSERT_SD(name, description, condition);
    } 

    /**
    * @param name
    * @param description
    * @param detail
    * @param condition
    **/
    public static void ASSERT_SD_NAME (String name, String description, String detail, boolean condition)
    {
        testconductor.ASSERT_SD_NAME(name, description, detail, condition);
    } 
    
    /**
    * @param name
    * @param description
    * @param detail
    * @param condition
    **/
    public static <T> void ASSERT_SD_NAME_ACTUAL (String name, String description, String detail, boolean condition, T actual)
    {
        // Primitive arguments match the typed overloads below without boxing, so only reference
        // types reach this generic one. An Integer argument also comes here, because the int
        // overload would need unboxing first.
        testconductor.ASSERT_SD_NAME_ACTUAL(name, description, detail, condition, actual);
    }   

    /**
    * @param name
    * @param description
    * @param detail
    * @param condition
    **/
    public static void ASSERT_SD_NAME_ACTUAL (String name, String description, String detail, boolean condition, boolean actual)
    {
        testconductor.ASSERT_SD_NAME_ACTUAL(name, description, detail, condition, actual);
    }  

    /**
    * @param name
    * @param description
    * @param detail
    * @param condition
    **/
    public static void ASSERT_SD_NAME_ACTUAL (String name, String description, String detail, boolean condition, byte actual)
    {
        testconductor.ASSERT_SD_NAME_ACTUAL(name, description, detail, condition, actual);
    }     
   
    /**
    * @param name
    * @param description
    * @param detail
    * @param condition
    **/
    public static void ASSERT_SD_NAME_ACTUAL (String name, String description, String detail, boolean condition, char actual)
    {
        // Each primitive overload forwards the argument with its exact type, so a char passed here
        // stays a char and is not widened to int.
        testconductor.ASSERT_SD_NAME_ACTUAL(name, description, detail, condition, actual);
    }     

    /**
    * @param name
    * @param description
    * @param detail
    * @param condition
    **/
    public static void ASSERT_SD_NAME_ACTUAL (String name, String description, String detail, boolean condition, double actual)
    {
        testconductor.ASSERT_SD_NAME_ACTUAL(name, description, detail, condition, actual);
    }     

    /**
    * @param name
    * @param description
    * @param detail
    * @param condition
    **/
    public static void ASSERT_SD_NAME_ACTUAL (String name, String description, String detail, boolean condition, float actual)
    {
        testconductor.ASSERT_SD_NAME_ACTUAL(name, description, detail, condition, actual);
    } 

    /**
    * @param name
    * @param description
    * @param detail
    * @param condition
    **/
    public static void ASSERT_SD_NAME_ACTUAL (String name, String description, String detail, boolean condition, int actual)
    {
        testconductor.ASSERT_SD_NAME_ACTUAL(name, description, detail, condition, actual);
    }     

    /**
    * @param name
    * @param description
    * @param detail
    * @param condition
    **/
    public static void ASSERT_SD_NAME_ACTUAL (String name, String description, String detail, boolean condition, long actual)
    {
        testconductor.ASSERT_SD_NAME_ACTUAL(name, description, detail, condition, actual);
    }     

    /**
    * @param name
    * @param description
    * @param detail
    * @param condition
    **/
    public static void ASSERT_SD_NAME_ACTUAL (String name, String description, String detail, boolean condition, short actual)
    {
        testconductor.ASSERT_SD_NAME_ACTUAL(name, description, detail, condition, actual);
    }   

    /**
    * @param name
    * @param condition
    **/
    public static void ASSERT_TRUE (String name, boolean condition)
    {
        testconductor.ASSERT_TRUE (name, condition);
    } 
    
    /**
    * @param name
    * @param condition
    **/
    public static void ASSERT_FALSE (String name, boolean condition)
    {
        testconductor.ASSERT_FALSE (name, condition);
    } 

    /**
    * @param name
    * @param a
    * @param b
    **/
    public static void ASSERT_EQUAL (String name, boolean a, boolean b)
    {
        testconductor.ASSERT_EQUAL (name, a, b);
    } 

    /**
    * @param name
    * @param a
    * @param b
    **/
    public static void ASSERT_NOT_EQUAL (String name, boolean a, boolean b)
    {
        testconductor.ASSERT_NOT_EQUAL (name, a, b);
    } 

    /**
    * @param name
    * @param a
    * @param b
    **/
    public static void ASSERT_STRING_EQUAL (String name, String a, String b)
    {
        testconductor.ASSERT_STRING_EQUAL (name, a, b);
    } 

    /**
    * @param name
    * @param a
    * @param b
    **/
    public static void ASSERT_STRING_NOT_EQUAL (String name, String a, String b)
    {
        testconductor.ASSERT_STRING_NOT_EQUAL (name, a, b);
    } 

    /**
    * @param exitCode
    **/
    public static void EXIT (int exitCode)
    {
        testconductor.EXIT (exitCode);
    } 

    /**
    * @param message
    **/
    public static void LOG (String message)
    {
        testconductor.LOG (message);
    } 
    
    /**
    * @param fileName
    **/
    public static void SET_RESULT_FILENAME (String fileName)
    {
        testconductor.SET_RESULT_FILENAME(fileName);
    }     
    
    /**
    * @param fileName
    **/
    public static void SET_LOG_FILENAME (String fileName)
    {
        testconductor.SET_LOG_FILENAME(fileName);
    } 
    
    /**
    * @param testCaseId
    **/
    public static void INTERNAL_START_TESTCASE (int testCaseId)
    {
        testconductor.INTERNAL_START_TESTCASE(testCaseId);
    } 

    /**
    * @param testCaseId
    **/
    public static void INTERNAL_END_TESTCASE (int testCaseId)
    {
        testconductor.INTERNAL_END_TESTCASE(testCaseId);
    } 

    /**
    * testconductor specifies the current implementation strategy
    **/
    protected static TCAssertionHandler testconductor = null; 
    
    /**
    * installs the default implementation strategy
    **/
    static { setDefaultImplementation(); }
        
    /**
    * setImplementation defines what implementation strategy (e.g.: data-bus, assertion based) do we use
    * @param testconductor
    **/
    public static void setImplementation (TCAssertionHandler testconductor)
    {
        // The argument is not null-checked. After setImplementation(null), every forwarder throws
        // NullPointerException until a handler is set again. The change applies to all callers,
        // since the field is static.
        TestConductor.testconductor = testconductor;
    } 
    
    /**
    * setDefaultImplementation does the same as setImplementation, except it doesnt require any parameter.
    * In this case, the parameter will be the default assertion handler.
    **/
    public static void setDefaultImplementation ()
    {
        // This runs from the static initializer, which sits after the field's null initializer.
        // Java runs these in textual order. If the static block were moved above the field
        // declaration, the null would overwrite this default.
        testconductor = new TCAssertionHandlerDefault();
    } 
}
