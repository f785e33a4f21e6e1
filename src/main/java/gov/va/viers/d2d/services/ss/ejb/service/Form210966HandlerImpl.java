/*
 * Sends a wrapped form submission to a SOAP service whose endpoint and service name come from
 * configuration keyed by the wrapper's form type, and reports outcomes back as XML over JMS.
 * check210966Response reduces a service reply to one integer code. marshallEfssResponse turns a
 * reply into XML under a configured namespace, and the submit methods hand that XML to a new
 * EfssJMSClient. When there is no usable reply, the two submitFailureSubmitFormResponse overloads
 * build one from request identifiers and a single status entry, then send it the same way.
 * Configuration is read through PropertiesUtil's shared instance on each call.
 */
package gov.va.viers.d2d.services.ss.ejb.service;

import gov.va.viers._210966.schema.v1.Form210966ServicePortTypes;
import gov.va.viers._210966.schema.v1.Form210966ServicePortTypes_Service;
import gov.va.viers._210966.schema.v1.ResponseBaseType;
import gov.va.viers._210966.schema.v1.ResponseStatusType;
import gov.va.viers._210966.schema.v1.SubmitFormRequest;
import gov.va.viers._210966.schema.v1.SubmitFormResponse;
import gov.va.viers.d2d.services.ss.ejb.jms.EfssJMSClient;
import gov.va.viers.d2d.services.ss.ejb.request.Submission210966FormRequestWrapper;
import gov.va.viers.d2d.services.ss.ejb.request.SubmissionServiceRequest;
import gov.va.viers.d2d.services.ss.ejb.util.PropertiesUtil;

import java.io.StringWriter;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.HandlerResolver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Form210966HandlerImpl {

	private static final Logger _log = LoggerFactory
			.getLogger("gov.va.viers.d2d.services.ss");

	/**
	 * Only marshallEfssResponse uses this field, and it replaces it with a new context on each
	 * call that has a non-null response.
	 */
	JAXBContext jaxbContext;

	/**
	 * Returns the service's reply unchanged. A null wrapper or wrapped request raises a plain
	 * Exception before anything is called. Any failure while reading configuration, building the
	 * client or calling the service is logged and rethrown.
	 */
	public SubmitFormResponse submitFormInfo(Submission210966FormRequestWrapper sfrWrapper)
			throws Exception {

		Form210966ServicePortTypes_Service formService = null;

		if (sfrWrapper != null && sfrWrapper.getSubmitFormRequest() != null) {

			SubmitFormRequest submitFormRequest = sfrWrapper
					.getSubmitFormRequest();
			try {

				// The three keys share the form type as prefix, so form type X reads
				// X_FORM_WEBSERVICE_ENDPOINT, X_FORM_WEBSERVICE_Q_NAMESPACE and
				// X_FORM_WEBSERVICE_Q_PART; a missing key yields null.
				String endpoint = PropertiesUtil.instance().getConfigProps()
						.getProperty(
								sfrWrapper.getFormType()
										+ "_FORM_WEBSERVICE_ENDPOINT");

				String qNameSpace = PropertiesUtil
						.instance()
						.getConfigProps()
						.getProperty(
								sfrWrapper.getFormType()
										+ "_FORM_WEBSERVICE_Q_NAMESPACE");

				String qPart = PropertiesUtil.instance().getConfigProps()
						.getProperty(
								sfrWrapper.getFormType()
										+ "_FORM_WEBSERVICE_Q_PART");

				_log.debug("Values for Form submission---Form Type:"
						+ sfrWrapper.getFormType() + ";  Endpoint:" + endpoint
						+ ";   QNameSpace:" + qNameSpace + ";  QPart:" + qPart);

				// The configured endpoint also serves as the WSDL location for the generated
				// service. A null or malformed value makes this constructor throw
				// MalformedURLException, which the catch logs and rethrows.
				URL url = new URL(endpoint);

				QName qname = new QName(qNameSpace, qPart);
				formService = new Form210966ServicePortTypes_Service(url, qname);
				// The resolver is attached before the port is obtained, because JAX-WS applies a
				// service's handler resolver only to ports created after it is set.
				HandlerResolver resolver = new FormRequestHandlerResolver();
				formService.setHandlerResolver(resolver);
				Form210966ServicePortTypes fs = formService
						.getForm210966ServicePort();

				BindingProvider bp = (BindingProvider) fs;
				_log.debug(
						"Binding provider Endpoint before request context size:"
								+ bp.getRequestContext().size()
								+ ": end point value:"
								+ bp.getRequestContext().get(
										BindingProvider.ENDPOINT_ADDRESS_PROPERTY));
				// Overriding the endpoint address in the request context sends the call to the
				// configured endpoint even if the WSDL names a different address. The debug lines
				// around this show the context before and after the change.
				bp.getRequestContext().put(
						BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpoint);

				_log.debug("Binding provider Endpoint after request context size:"
						+ bp.getRequestContext().size()
						+ ": end point value:"
						+ bp.getRequestContext().get(
								BindingProvider.ENDPOINT_ADDRESS_PROPERTY));

				

				return fs.submitForm(submitFormRequest);
			} catch (Exception e) {
				_log.error("Error Form210966HandlerImpl submitFormInfo:",e);
				throw e;
			}

		} else {
			// Both missing cases raise the same checked Exception type, so callers cannot tell
			// them apart by type.
			Exception e = new Exception(
					"SubmissionFormRequestWrapper is null or wrapped request is null");
			_log.error("Error while processing 21-22 form", e);
			throw e;

		}

	}

	/**
	 * Returns true once the XML is handed to the JMS client and never returns false. Null or empty
	 * input raises RuntimeException, and any exception from the client propagates.
	 */
	public boolean submitEfssResponse(String efssResponseXml) throws Exception {
		boolean submitSuccess = false;
		if (efssResponseXml != null && !efssResponseXml.equalsIgnoreCase("")) {

			EfssJMSClient efssJMSClient = new EfssJMSClient();
			efssJMSClient.submitEfssResponseText(efssResponseXml);
			submitSuccess = true;

			return submitSuccess;
		} else {
			RuntimeException e = new RuntimeException(
					"efssResponseXML was null or empty");
			throw e;
		}

	}

	/**
	 * Returns null when the response is null; the namespace property is still read first.
	 * Otherwise it returns indented XML whose root is submitFormResponse, in the namespace from
	 * the formType_MSG_NAMESPACE property.
	 */
	public String marshallEfssResponse(SubmitFormResponse submitFormResponse,
			String formType) throws Exception {
		StringWriter sw = new StringWriter();
		String xmlString = null;
        String qMsgNameSpace=PropertiesUtil.instance().getConfigProps().getProperty(formType+"_MSG_NAMESPACE");
		try {
			if (submitFormResponse != null) {

				jaxbContext = JAXBContext
						.newInstance(SubmitFormResponse.class);

				Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
				jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,
						true);
				// Wrapping the object in a JAXBElement supplies the root element name and
				// namespace explicitly, so the root does not depend on how the response class
				// itself is annotated.
				QName qName = new QName(qMsgNameSpace, "submitFormResponse");
				JAXBElement<SubmitFormResponse> rootElement = new JAXBElement<SubmitFormResponse>(
						qName, SubmitFormResponse.class, submitFormResponse);

				jaxbMarshaller.marshal(rootElement, sw);
                xmlString=sw.toString();
			}

			return xmlString;
		} catch (JAXBException e) {
			_log.error("Error Form210966HandlerImpl marshallEfssResponse:",e);
			throw e;
		}
	}

	/**
	 * Reports failure for a request that got no usable reply. The five identifiers are copied from
	 * the wrapped request, and one Failure status with a fixed code and text is attached. Returns
	 * true after sending. A null wrapper or wrapped request, or any marshalling or JMS error,
	 * surfaces as an exception.
	 */
	public boolean submitFailureSubmitFormResponse(Submission210966FormRequestWrapper sfrWrapper) throws Exception {
		boolean success = false;

		try {
			// Return an xml with Failure and reason
			SubmitFormResponse submitFormResponse = new SubmitFormResponse();
			ResponseStatusType rsTypeMock = new ResponseStatusType();
			ResponseBaseType rbTypeMock = new ResponseBaseType();

			rbTypeMock.setTransmissionId(sfrWrapper.getSubmitFormRequest()
					.getRequest().getTransmissionId());
			rbTypeMock
					.setOriginationId(sfrWrapper.getSubmitFormRequest().getRequest()
							.getOriginationId());
			rbTypeMock
					.setSubmissionId(sfrWrapper.getSubmitFormRequest().getRequest()
							.getSubmissionId());
			rbTypeMock.setOriginatingApplicationName(sfrWrapper.getSubmitFormRequest()
					.getRequest().getOriginatingApplicationName());
			rbTypeMock.setOriginatingOrganizationName(sfrWrapper.getSubmitFormRequest()
					.getRequest().getOriginatingOrganizationName());

			rsTypeMock.setReturnStatus("Failure");
			rsTypeMock.setReturnStatusCode("814");
			rsTypeMock.setReturnStatusText("Failure with no response from 210966FormService.");

			// With exactly one Failure entry, check210966Response would read this reply as 1, or
			// as 2 if the configuration maps 814 to RE.
			rbTypeMock.getResponseStatus().add(rsTypeMock);
			submitFormResponse.setResponse(rbTypeMock);

			EfssJMSClient efssJMSClient = new EfssJMSClient();
			efssJMSClient
					.submitEfssResponseText(marshallEfssResponse(
							submitFormResponse, sfrWrapper.getFormType()));

			success = true;

		} catch (Exception e) {
			throw e;
		}

		return success;

	}

	/**
	 * Works like the wrapper overload, but takes the identifiers from a SubmissionServiceRequest
	 * and the status, code and text from the caller, so the message can report any outcome. A null
	 * subServRequest raises NullPointerException before anything is sent.
	 */
	public boolean submitFailureSubmitFormResponse(
			SubmissionServiceRequest subServRequest, String formType,
			String status, String stCode, String stText) throws Exception {
		boolean success = false;

		try {
			// Return an xml with Failure and reason
			SubmitFormResponse submitFormResponse = new SubmitFormResponse();
			ResponseStatusType rsTypeMock = new ResponseStatusType();
			ResponseBaseType rbTypeMock = new ResponseBaseType();

			rbTypeMock.setTransmissionId(subServRequest.getTransmissionId());
			rbTypeMock.setOriginationId(subServRequest.getOriginationId());
			rbTypeMock.setSubmissionId(subServRequest.getSubmissionId());
			rbTypeMock.setOriginatingApplicationName(subServRequest
					.getOriginatingApplicationName());
			rbTypeMock.setOriginatingOrganizationName(subServRequest
					.getOriginatingOrganizationName());

			rsTypeMock.setReturnStatus(status);
			rsTypeMock.setReturnStatusCode(stCode);
			rsTypeMock.setReturnStatusText(stText);

			rbTypeMock.getResponseStatus().add(rsTypeMock);
			submitFormResponse.setResponse(rbTypeMock);

			EfssJMSClient efssJMSClient = new EfssJMSClient();
			efssJMSClient
					.submitEfssResponseText(marshallEfssResponse(
							submitFormResponse, formType));

			success = true;

		} catch (Exception e) {
			throw e;
		}

		return success;

	}

	// -1: no status, 0: success, 1: failure, 2: failure whose code is configured as "RE"
	public int check210966Response(SubmitFormResponse submitFormResponse)
			throws Exception {
		// The result stays -1 when the response, its body or its status list is null or empty, and
		// when no entry says success or failure.
		int status = -1;
		if (submitFormResponse != null
				&& submitFormResponse.getResponse() != null
				&& submitFormResponse.getResponse().getResponseStatus() != null
				&& !submitFormResponse.getResponse().getResponseStatus()
						.isEmpty()) {
			List<ResponseStatusType> statusList = submitFormResponse
					.getResponse().getResponseStatus();

			Iterator<ResponseStatusType> itr = statusList.iterator();
			while (itr.hasNext()) {
				ResponseStatusType rsType = itr.next();

				// Entries are scanned in order. A failure sets 1, and it sticks, because the
				// success branch below applies only while status is not 1. Example: [Success,
				// Failure with an unmapped code] goes 0 then 1, giving 1; [Failure, Success] stays
				// 1.
				if (rsType.getReturnStatus() != null
						&& rsType.getReturnStatus().equalsIgnoreCase("failure")) {
					status = 1;

					// The trimmed code is looked up as a property key. Only when its value equals
					// RE, ignoring case, does the result become 2, and the loop then stops.
					// Example: code " 814 " with property 814=re gives 2.
					if (rsType.getReturnStatusCode() != null
							&& PropertiesUtil
									.instance()
									.getConfigProps()
									.containsKey(
											rsType.getReturnStatusCode()
													.trim())
							&& PropertiesUtil.instance().getConfigProps()
									.getProperty(rsType.getReturnStatusCode().trim())
									.equalsIgnoreCase("RE")) {
						status = 2;
						break;
					}

				} else if (status != 1 && rsType.getReturnStatus() != null
						&& rsType.getReturnStatus()
								.equalsIgnoreCase("success")) {
					// A success sets 0 only while no failure has been seen, so [Success, Success]
					// gives 0. An entry with any other status text leaves the value unchanged.
					status = 0;

				}

			}

		}
		return status;
	}
	
	
}
