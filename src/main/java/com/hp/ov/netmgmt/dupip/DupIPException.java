package com.hp.ov.netmgmt.dupip;

/** Represents an exception received from the DupIP native layer
*/
public class DupIPException extends Exception {
	/** Default constructor */
	public DupIPException() { super(); }
	/** Constructor that handles an error message
	 @param s Message describing the error
	 */
	public DupIPException(String s) { super(s); }
}
