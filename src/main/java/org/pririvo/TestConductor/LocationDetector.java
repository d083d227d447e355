/*
 * Finds a caller's source location by creating an Exception and reading its stack trace.
 */
package org.pririvo.TestConductor;

class LocationDetector
{
    public static StackTraceElement
    getStackTraceElement ()
    {
        // This passes 1 because the overload adds its own frame, so the result is the frame that
        // called this method.
        return getStackTraceElement(1);
    }

    public static StackTraceElement
    getStackTraceElement (int level)
    {
        StackTraceElement result = null;

        try
        {
            Exception e = new Exception();

            /*
            * get StackTraceElement
            */
            StackTraceElement[] stackTraceElements = e.getStackTrace();

            // Index 0 is this method's own frame, so level+1 skips it; level 1 gives index 2. An
            // out-of-range level returns null.
            if (level+1 < stackTraceElements.length)
                result = stackTraceElements[level+1];                
        }
        catch (Exception e)
        {
            assert (false);
        }

        return result;
    }

    public static int
    getStackHierarchyLocation ()
    {
        int result = 0;

        try
        {
            Exception e = new Exception();

            /*
            * get StackTraceElement
            */
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            // The count includes this method's own frame.
            result = stackTraceElements.length;                
        }
        catch (Exception e)
        {
            assert (false);
        }

        return result;
    }

}
