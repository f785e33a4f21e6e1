/*
 * A JAX-WS SOAP handler. On each outbound message it adds an empty SOAP header if the envelope has
 * none and logs the request at debug level. On a fault it logs the message, removes all fault
 * subcodes and stops further fault handling. It keeps no state, and a private helper serializes
 * messages for the logs.
 */
package gov.va.viers.d2d.services.ss.ejb.service;

import java.io.StringWriter;
import java.util.HashSet;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormRequestHandler implements SOAPHandler<SOAPMessageContext> {

	private static final Logger _log = LoggerFactory
			.getLogger("gov.va.viers.d2d.services.ss");

	/**
	 * The empty set declares that this handler processes no SOAP header blocks.
	 */
	@Override
	public Set<QName> getHeaders() {
		HashSet<QName> headers = new HashSet<QName>();
		return headers;
	}

	@Override
	public boolean handleMessage(SOAPMessageContext ctx) {

		// Inbound messages skip this block and return true, so processing continues.
		Boolean outboundProperty = (Boolean) ctx
				.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
		if (outboundProperty) {
			SOAPMessage message = ctx.getMessage();
			try {
				SOAPEnvelope envelope = ctx.getMessage().getSOAPPart().getEnvelope();
				SOAPHeader header = envelope.getHeader();
				if (header == null) {
					header = envelope.addHeader();
				}
				_log.debug("FormRequestHandler: SOAP request follows:");
				_log.debug(soapMessageToString(message));
			} catch (Exception e) {
				// Logging and header errors are swallowed, so the request still proceeds.
				_log.error("FormRequestHandler handleMessage failed", e);
			}
		}
		return true;
	}

	@Override
	public boolean handleFault(SOAPMessageContext ctx) {
		 _log.debug("FormRequestHandler: handleFault :Start");
		try
		{
			SOAPMessage message = ctx.getMessage();
			_log.debug(soapMessageToString(message));
			// Strip the fault subcodes before the fault is passed on
			if ((message != null)  &&  (message.getSOAPBody().getFault() != null) ) {
				message.getSOAPBody().getFault().removeAllFaultSubcodes();
			    message.saveChanges();			
		}
		_log.debug(soapMessageToString(message));
		_log.debug("FormRequestHandler: handleFault message follows:End");
		}
		catch(Exception e)
		{
			_log.error("FormRequestHandler handleFault failed", e);
		}	
		_log.debug("FormRequestHandler: handleFault End");		
		// Returning false stops the remaining handlers from processing the fault.
		return false;
		
	}

	@Override
	public void close(MessageContext context) {
	}

	private String soapMessageToString(SOAPMessage message) {
	    StringWriter sw = new StringWriter();
	    try
	    {
	        // An identity transform of the SOAP part writes the message as XML text into the
	        // writer.
	        TransformerFactory.newInstance().newTransformer().transform(
					new DOMSource(message.getSOAPPart()), new StreamResult(sw));
	    }
	    catch (TransformerException e)
	    {
			// Both callers catch Exception, so this wrapped error ends up logged rather than
			// propagated.
			throw new RuntimeException(e);
	    }
	    return sw.toString();
	}
}
