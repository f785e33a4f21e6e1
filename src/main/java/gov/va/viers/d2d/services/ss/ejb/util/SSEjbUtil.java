/*
 * Turns XML request strings into JAXB-bound request objects, with one public method for each of
 * five target classes. Each method creates a JAXBContext for its class and an unmarshaller, then
 * hands the XML to unmarshalSafely. That helper reads the text through a StAX stream reader
 * configured by its two properties and turns stream-creation errors into JAXBException. Every
 * method logs a JAXBException and rethrows it, so a caller gets either the bound object or that
 * exception. The only instance state is jaxbContext, which each call overwrites before use.
 */
package gov.va.viers.d2d.services.ss.ejb.util;

import gov.va.viers.d2d.services.ss.ejb.request.Submission210966FormRequestWrapper;
import gov.va.viers.d2d.services.ss.ejb.request.Submission2122FormRequestWrapper;
import gov.va.viers.d2d.services.ss.ejb.request.Submission526EZFormRequestWrapper;
import gov.va.viers.d2d.services.ss.ejb.request.Submission526EZV2FormRequestWrapper;
import gov.va.viers.d2d.services.ss.ejb.request.SubmissionServiceRequest;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SSEjbUtil {

	private static final Logger _log = LoggerFactory.getLogger("gov.va.viers.d2d.services.ss");
	/**
	 * Each public method assigns this before reading it, so no call depends on the value an
	 * earlier call left.
	 */
	JAXBContext jaxbContext;

	/**
	 * Example: XML whose root element is bound to Submission526EZFormRequestWrapper yields that
	 * object; a root element the context does not know makes unmarshalling throw a JAXBException,
	 * which is logged and rethrown.
	 */
	public Submission526EZFormRequestWrapper getSubmit526EZRequestWrapper(String xmlFormRequest) throws JAXBException {

		// new StringBuffer(null) throws NullPointerException, so a null argument fails here,
		// outside the JAXBException handler.
		StringBuffer xmlStrBuffer = new StringBuffer(xmlFormRequest);
		Submission526EZFormRequestWrapper sfrWrapper = null;
		_log.debug("Start SSEjbUtil getSubmit526EZRequestWrapper:xmlFormRequest" + xmlFormRequest);
		try {

			// The context is built from the class's JAXB annotations on each call.
			jaxbContext = JAXBContext.newInstance(Submission526EZFormRequestWrapper.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			// The cast holds when the root element maps to the target class.
			sfrWrapper = (Submission526EZFormRequestWrapper) unmarshalSafely(jaxbUnmarshaller, xmlStrBuffer.toString());

		} catch (JAXBException e) {
			_log.error("Error SSEjbUtil getSubmit526EZRequestWrapper:", e);
			throw e;
		}

		_log.debug("End SSEjbUtil getSubmit526EZRequestWrapper");

		return sfrWrapper;

	}
	
	/**
	 * Same steps as the 526EZ method, but bound to the V2 wrapper class.
	 */
	public Submission526EZV2FormRequestWrapper getSubmit526EZV2RequestWrapper(String xmlFormRequest) throws JAXBException {

		StringBuffer xmlStrBuffer = new StringBuffer(xmlFormRequest);
		Submission526EZV2FormRequestWrapper sfrWrapper = null;
		_log.debug("Start SSEjbUtil getSubmit526EZV2RequestWrapper:xmlFormRequest" + xmlFormRequest);
		try {

			jaxbContext = JAXBContext.newInstance(Submission526EZV2FormRequestWrapper.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			sfrWrapper = (Submission526EZV2FormRequestWrapper) unmarshalSafely(jaxbUnmarshaller, xmlStrBuffer.toString());

		} catch (JAXBException e) {
			_log.error("Error SSEjbUtil getSubmit526EZV2RequestWrapper:", e);
			throw e;
		}

		_log.debug("End SSEjbUtil getSubmit526EZV2RequestWrapper");

		return sfrWrapper;

	}

	/**
	 * Same pattern for Submission2122FormRequestWrapper; the end marker is logged at info level
	 * rather than debug.
	 */
	public Submission2122FormRequestWrapper getSubmit2122RequestWrapper(String xmlFormRequest) throws JAXBException {

		StringBuffer xmlStrBuffer = new StringBuffer(xmlFormRequest);
		Submission2122FormRequestWrapper sfrWrapper = null;
		_log.debug("Start SSEjbUtil getSubmit2122RequestWrapper:before submitting form2122:" + xmlFormRequest);
		try {

			jaxbContext = JAXBContext.newInstance(Submission2122FormRequestWrapper.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			sfrWrapper = (Submission2122FormRequestWrapper) unmarshalSafely(jaxbUnmarshaller, xmlStrBuffer.toString());

		} catch (JAXBException e) {
			_log.error("Error SSEjbUtil getSubmit2122RequestWrapper Cause:" + e.toString());
			throw e;
		}
		_log.info("End SSEjbUtil getSubmit2122RequestWrapper");
		return sfrWrapper;

	}

	public Submission210966FormRequestWrapper getSubmit210966RequestWrapper(String xmlFormRequest) throws JAXBException {
		StringBuffer xmlStrBuffer = new StringBuffer(xmlFormRequest);
		Submission210966FormRequestWrapper sfrWrapper = null;
		// Unlike the other methods, the start log here leaves out the XML text.
		_log.debug("Start SSEjbUtil getSubmit210966RequestWrapper");
		try {
			jaxbContext = JAXBContext.newInstance(Submission210966FormRequestWrapper.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			sfrWrapper = (Submission210966FormRequestWrapper) unmarshalSafely(jaxbUnmarshaller, xmlStrBuffer.toString());

		} catch (JAXBException e) {
			_log.error("Error SSEjbUtil getSubmit210966RequestWrapper Cause:" + e.toString());
			throw e;
		}
		_log.info("End SSEjbUtil getSubmit210966RequestWrapper");
		return sfrWrapper;

	}
	
	/**
	 * Same pattern, producing a SubmissionServiceRequest.
	 */
	public SubmissionServiceRequest getSubmissionServiceRequest(String xmlFormRequest) throws JAXBException{
		StringBuffer xmlStrBuffer = new StringBuffer(xmlFormRequest);
		SubmissionServiceRequest subSerReq = null;
		_log.debug("Start SSEjbUtil getSubmissionServiceRequest:xmlFormRequest" + xmlFormRequest);
		try {
			jaxbContext = JAXBContext.newInstance(SubmissionServiceRequest.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			subSerReq = (SubmissionServiceRequest) unmarshalSafely(jaxbUnmarshaller, xmlStrBuffer.toString());
		} catch (JAXBException e) {
			_log.error("Error SSEjbUtil getSubmissionServiceRequest Cause:" + e.toString());
			throw e;
		}
		_log.info("End SSEjbUtil getSubmissionServiceRequest");
		return subSerReq;
	}

	// Unmarshals with DTDs and external entities disabled.
	private Object unmarshalSafely(Unmarshaller jaxbUnmarshaller, String xml) throws JAXBException {
		// A new factory per call means both property settings apply only to this parse.
		XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
		xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		try {
			// Parse errors during unmarshal already come out as JAXBException; only reader
			// creation raises XMLStreamException.
			return jaxbUnmarshaller.unmarshal(xmlInputFactory.createXMLStreamReader(new StringReader(xml)));
		} catch (XMLStreamException e) {
			// Wrapping keeps the helper's only checked exception as JAXBException, so each
			// caller's single catch covers both kinds of failure.
			throw new JAXBException(e);
		}
	}

}
