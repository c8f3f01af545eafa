/*
 * Stand-in for the ksoap2 library (no package registry serves it): just the members
 * WebserviceCall uses. A request: an operation name in a namespace with named text parameters.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	final String namespace;
	final String name;
	final List<String[]> properties = new ArrayList<String[]>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		properties.add(new String[] {name, value == null ? null : value.toString()});
		return this;
	}

	/** The operation as a SOAP body element; dotNet style puts the namespace on it as the default. */
	public String toXml() {
		StringBuilder xml = new StringBuilder();
		xml.append('<').append(name).append(" xmlns=\"").append(escape(namespace)).append("\">");
		for (String[] property : properties) {
			if (property[1] == null) {
				xml.append('<').append(property[0]).append(" />");
			} else {
				xml.append('<').append(property[0]).append('>').append(escape(property[1]))
						.append("</").append(property[0]).append('>');
			}
		}
		return xml.append("</").append(name).append('>').toString();
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
