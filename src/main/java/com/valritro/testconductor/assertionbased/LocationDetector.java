/*
 * Reads the call stack by throwing and catching an exception, giving either a caller's source
 * location or the current stack depth.
 */
package com.valritro.testconductor.assertionbased;

public class LocationDetector {
	public static StackTraceElement getStackTraceElement() {
		return getStackTraceElement(1);
	}
	
	public static StackTraceElement getStackTraceElement(int stackpos) {
		try {
			throw new Exception();					
		} catch(Exception e) {
			StackTraceElement[] stack = e.getStackTrace();
			if(stackpos+1 < stack.length) {
				// Index 0 is this method's own frame, so stackpos 0 returns its direct caller.
				return stack[1 + stackpos];
			} else {
				return null;
			}						
		}
	}
	
	public static int getStackHierarchyLocation() {
		try {
			throw new Exception();					
		} catch(Exception e) {
			return e.getStackTrace().length;
		}
	}
}
