/*
 * Stand-in for the ksoap2 library (no package registry serves it): just the members
 * WebserviceCall uses. Posts the envelope as SOAP 1.1 over HTTP and reads the text of the
 * response's <...Result> element; a SOAP fault or an HTTP error status throws IOException.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {

	final String url;
	final int timeout;
	public boolean debug;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		SoapSerializationEnvelope soap = (SoapSerializationEnvelope) envelope;
		byte[] request = soap.toXml().getBytes("UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		connection.setFixedLengthStreamingMode(request.length);
		try {
			OutputStream out = connection.getOutputStream();
			out.write(request);
			out.close();
			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + status);
			}
			try {
				envelope.bodyIn = parse(in, status);
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	private String parse(InputStream in, int status) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(in, "UTF-8");
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			if (parser.getName().equals("faultstring")) {
				throw new IOException("SOAP fault: " + parser.nextText());
			}
			if (parser.getName().endsWith("Result")) {
				return parser.nextText();
			}
		}
		throw new IOException(status >= 400 ? "HTTP " + status : "No result in the response");
	}
}
