/*
 * Records model-coverage ids by appending each one as a line to a result file, then runs the
 * registered invariant check. All state is static and shared: the file name, the relay and the
 * enabled flag. registerInvarianceCheckingRelayObject sets the relay and the flag, and
 * setModCovResultFileName redirects later writes.
 */
package com.valritro.testconductor.modelcoverage;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class TCMODCOV
{
    public interface InvariantCheckingRelay
    {
        public void tcInvariantCheck ();
    }
    
    private TCMODCOV () { }

    /**
    * tc_modcov_logid
    **/
    public static synchronized void
    logmodcovid (int id)
    {
    	try
    	{
	        if (isModelCoverageEnabled == true)
	        {
	            // The file is opened in append mode on every call and closed by
	            // try-with-resources, so logging 5 and then 7 leaves the lines "5" and "7".
	            try (BufferedWriter writer = new BufferedWriter(new FileWriter(theModCovResultFileName, true)))
	            {
	                writer.write (Integer.toString (id));
	                writer.newLine ();
	            } 
	            catch (IOException e)
	            {
	                // A write failure is only reported, so the invariant check below still runs.
	                System.err.println ("Error: " + e.getMessage ());
	            }
	        }

	        /*
	        * check invariances
	        */
	        if (itsInvariantCheckingRelay != null)
	            itsInvariantCheckingRelay.tcInvariantCheck ();
        }
        catch (Exception e)
        {
        	// This outer catch keeps an exception thrown by the relay's check from reaching the
        	// caller.
        	e.printStackTrace ();
        }
    }

    /**
    * @param icr
    * @param isModCovEnabled
    **/    
    public static void
    registerInvarianceCheckingRelayObject (InvariantCheckingRelay icr, boolean isModCovEnabled)
    {
        itsInvariantCheckingRelay = icr;
        isModelCoverageEnabled = isModCovEnabled;
    }

    /**
    * @param _theModCovResultFileName
    **/
    public static synchronized void
    setModCovResultFileName (String _theModCovResultFileName)
    {
        theModCovResultFileName = _theModCovResultFileName;
    }

    /**
     * This is a relative path, used until setModCovResultFileName replaces it.
     */
    private static String theModCovResultFileName = "tc_modcov.rst";
    private static InvariantCheckingRelay itsInvariantCheckingRelay = null;
    private static boolean isModelCoverageEnabled = true;
}
