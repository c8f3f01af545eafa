/*
 * Stand-in for the ksoap2 library (no package registry serves it): just the members
 * WebserviceCall uses. It speaks real SOAP 1.1 over HTTP; see transport/HttpTransportSE.
 */
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	protected final int version;
	/** The request body object. */
	public Object bodyOut;
	/** The text the service answered, once a call returned. */
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
