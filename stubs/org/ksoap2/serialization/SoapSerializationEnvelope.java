/*
 * Stand-in for the ksoap2 library (no package registry serves it): just the members
 * WebserviceCall uses.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** .NET services take unprefixed parameters in the operation's namespace; this stand-in always writes them so. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object request) {
		bodyOut = request;
	}

	/** The service's result: the text of the operation's Result element. */
	public Object getResponse() {
		return bodyIn;
	}

	/** The whole request document. */
	public String toXml() {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
				+ ((SoapObject) bodyOut).toXml()
				+ "</soap:Body></soap:Envelope>";
	}
}
