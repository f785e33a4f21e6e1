/*
 * Sends 21-526EZ form requests, built from the v2 schema types, to a backend SOAP service and
 * reports outcomes to an EFSS queue as XML. submitFormInfo resolves the endpoint and service name
 * from V2-suffixed configuration keys and returns the backend's SubmitFormResponse.
 * check526EZV2Response classifies that response as -1, 0, 1 or 2. marshallEfssResponse serializes
 * a response, and submitEfssResponse or either submitFailureSubmitFormResponse overload hands the
 * XML to EfssJMSClient. The JAXBContext field is the only instance state and is replaced on each
 * marshal.
 */
package gov.va.viers.d2d.services.ss.ejb.service;

import gov.va.viers._526ez.schema.v2.FiveTwoSixEZServicePortTypes;
import gov.va.viers._526ez.schema.v2.FiveTwoSixEZServicePortTypes_Service;
import gov.va.viers._526ez.schema.v2.ResponseBaseType;
import gov.va.viers._526ez.schema.v2.ResponseStatusType;
import gov.va.viers._526ez.schema.v2.SubmitFormRequest;
import gov.va.viers._526ez.schema.v2.SubmitFormResponse;
import gov.va.viers.d2d.services.ss.ejb.jms.EfssJMSClient;
import gov.va.viers.d2d.services.ss.ejb.request.Submission526EZV2FormRequestWrapper;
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

/**
 * This class creates the service context and submits the form xml on to the respective
 * backend form services.
 *
 */

public class Form526EZV2HandlerImpl {

	/**
	 * Uses a fixed category name, which FormRequestHandler also uses, rather than the class name.
	 */
	private static final Logger _log = LoggerFactory.getLogger("gov.va.viers.d2d.services.ss");

	/**
	 * Overwritten with a fresh context on each marshallEfssResponse call; nothing else in the
	 * class reads it.
	 */
	JAXBContext jaxbContext;

	/*
	 *
	 * 1.Creates the form service
	 * 2.creates the service context
	 * 3.Sends the 'SubmitFormRequest' request for processing to the respective form service endpoint
	 * 
	 * 
	 */
	public SubmitFormResponse submitFormInfo(
			Submission526EZV2FormRequestWrapper sfrWrapper)
			throws Exception {

		FiveTwoSixEZServicePortTypes_Service formService = null;

		// If form request wrapper is null.. Exception is thrown

		if ((sfrWrapper == null) || (sfrWrapper.getSubmitFormRequest() == null)) {
			// Thrown before the try block, so it is logged here only once.
			Exception e = new Exception(
					"SubmissionFormRequestWrapper is null or wrapped request is null");
			_log.error("Error while processing 21-526EZ V2 form", e);
			throw e;
		}

		SubmitFormRequest submitFormRequest = sfrWrapper.getSubmitFormRequest();

		try {
			// Creates the form service

			PropertiesUtil.instance();
			// The form type FT is prefixed to each suffix, giving FT_V2_FORM_WEBSERVICE_ENDPOINT,
			// FT_V2_FORM_WEBSERVICE_Q_NAMESPACE and FT_V2_FORM_WEBSERVICE_Q_PART; an absent key
			// gives null.
			String endpoint = PropertiesUtil.configProps
					.getProperty(sfrWrapper.getFormType()
							+ "_V2_FORM_WEBSERVICE_ENDPOINT");

			PropertiesUtil.instance();
			String qNameSpace = PropertiesUtil.configProps
			.getProperty(sfrWrapper.getFormType()+"_V2_FORM_WEBSERVICE_Q_NAMESPACE");
			
			PropertiesUtil.instance();
			String qPart = PropertiesUtil.configProps.getProperty(sfrWrapper
					.getFormType()
					+ "_V2_FORM_WEBSERVICE_Q_PART");
			
			_log.debug("526 EZ V2 :Values for Form submission---Form Type:" +sfrWrapper.getFormType() + ";  Endpoint:"+endpoint +";   QNameSpace:"+qNameSpace +";  QPart:"+qPart);
			// The same endpoint string serves as the WSDL location here and as the request address
			// set on the binding below.
			URL url = new URL(endpoint);
			QName qname = new QName(qNameSpace, qPart);

			formService = new FiveTwoSixEZServicePortTypes_Service(
					url, qname);
			/*
	         * Registers the handler resolver for the form request handler
	         */
	        HandlerResolver resolver = new FormRequestHandlerResolver();
	        // Set before the port is fetched, since JAX-WS takes the handler chain from the
	        // resolver at port creation.
	        formService.setHandlerResolver(resolver);
		
			
			FiveTwoSixEZServicePortTypes fs = formService
					.getFiveTwoSixEZServicePortTypes();
             		
			//	Setting the endpoint address
	        BindingProvider bp = (BindingProvider)fs;
	        _log.debug("Bindin provider Endpoint before request context size:"+ bp.getRequestContext().size() + ": end point value:"+bp.getRequestContext().get(BindingProvider.ENDPOINT_ADDRESS_PROPERTY));
	        // Replaces the address taken from the WSDL, so the request reaches the configured
	        // endpoint.
	        bp.getRequestContext().put (BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpoint);
	        _log.debug("Bindin provider Endpoint after request context size:"+ bp.getRequestContext().size() + ": end point value:"+bp.getRequestContext().get(BindingProvider.ENDPOINT_ADDRESS_PROPERTY));
				
			
	        return fs.submitForm(submitFormRequest);
		} catch (Exception e) {
			// Logs and rethrows whatever failed in configuration lookup, service setup or the
			// remote call.
			_log.error("Error Form526EZV2HandlerImpl submitFormInfo:", e);
			throw e;
		}
	}
	
	/*
	 * Sends the SubmitFormResponse xml to the EFSS Queue.
	 */
	
	public boolean submitEfssResponse(String efssResponseXml) throws Exception {
	
		boolean submitSuccess = false;
		// Null or empty input throws an unchecked exception, and no queue client is created.
		if (efssResponseXml == null || efssResponseXml.equalsIgnoreCase("")) {
			RuntimeException e = new RuntimeException("efssResponseXML was null or empty");
			throw e;
		}
		EfssJMSClient efssJMSClient = new EfssJMSClient();
		efssJMSClient.submitEfssResponseText(efssResponseXml);
		// Only reached when the send does not throw, so the result is true or an exception, never
		// false.
		submitSuccess = true;		
		return submitSuccess;		
	}		
	
	/*
	 * Marshalling the response to String to send to the message queue
	 * 
	 */
	
	 public String marshallEfssResponse(SubmitFormResponse submitFormResponse,
				String formType) throws Exception {
	
			StringWriter sw = new StringWriter();
			String xmlString = null;
			
			PropertiesUtil.instance();
			// The key is FT_MSG_NAMESPACE, with no V2 part; it is looked up even when the response
			// is null.
			String qMsgNameSpace = PropertiesUtil.configProps
								.getProperty(formType+"_MSG_NAMESPACE");
			
			try {
	            // For a null response nothing is marshalled, and null is returned.
	            if(submitFormResponse != null) {
	            	jaxbContext = JAXBContext.newInstance(SubmitFormResponse.class);

	            	Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
	            	jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
					
					// Wrapping the object in a JAXBElement gives the output a root element named
					// submitFormResponse in the configured namespace.
					QName qName = new QName(qMsgNameSpace, "submitFormResponse");
					JAXBElement<SubmitFormResponse> rootElement = new JAXBElement<SubmitFormResponse>(qName,
							SubmitFormResponse.class, submitFormResponse);
					jaxbMarshaller.marshal(rootElement, sw);
					
					xmlString = sw.toString();
	            }
	
            	return xmlString;
            } 
            catch (JAXBException e) {
            	// Only JAXB failures are logged; any other exception passes through unlogged.
            	_log.error("Error Form526EZV2HandlerImpl marshallEfssResponse:", e);
				throw e;
            }
	}
	

    /*
	 * 
	 * Upon failure to receive a response from the 526ezformservices, a default failure response is provided.
	 */

	public boolean submitFailureSubmitFormResponse(
			Submission526EZV2FormRequestWrapper sfrWrapper) 
			throws Exception {
		
		boolean success = false;
		try {
			// Creates one Failure status with code 802 and fixed text, and copies the
			// transmission, origination and submission IDs from the wrapped request. A null
			// wrapper or inner request throws before any message is sent.
			SubmitFormResponse submitFormResponse = new SubmitFormResponse();
			ResponseStatusType rsTypeMock = new ResponseStatusType();
			ResponseBaseType rbTypeMock = new ResponseBaseType();

			rbTypeMock.setTransmissionId(sfrWrapper.getSubmitFormRequest().getRequest().getTransmissionId());
			rbTypeMock.setOriginationId(sfrWrapper.getSubmitFormRequest().getRequest().getOriginationId());
			rbTypeMock.setSubmissionId(sfrWrapper.getSubmitFormRequest().getRequest().getSubmissionId());

			rsTypeMock.setReturnStatus("Failure");
			rsTypeMock.setReturnStatusCode("802");
			rsTypeMock.setReturnStatusText("Failure with no response from 526EZFormService.");

			rbTypeMock.getResponseStatus().add(rsTypeMock);
			submitFormResponse.setResponse(rbTypeMock);
			
			EfssJMSClient efssJMSClient = new EfssJMSClient();
			// When classified by check526EZV2Response, this response gives 1, or 2 if the key 802
			// is configured as RE.
			efssJMSClient.submitEfssResponseText(marshallEfssResponse(submitFormResponse, sfrWrapper.getFormType()));
			
			success = true;
		}
		catch(Exception e) {
			throw e;
		}
		
		return success;
	}
	
	/*
	 * 1.The below service creates a failure submitFormResponse.
	 * 2.Sends the failure submitFormResponse to the Queue
	 */
	
	
	public boolean submitFailureSubmitFormResponse(
			SubmissionServiceRequest subServRequest, String formType, String status, String stCode, String stText) 
			throws Exception {
		
		boolean success = false;
		try {
			// Mirrors the wrapper overload, except that status, code and text are supplied by the
			// caller and the originating application and organization names are also copied.
			SubmitFormResponse submitFormResponse = new SubmitFormResponse();
			ResponseStatusType rsTypeMock = new ResponseStatusType();
			ResponseBaseType rbTypeMock = new ResponseBaseType();

			rbTypeMock.setTransmissionId(subServRequest.getTransmissionId());
			rbTypeMock.setOriginationId(subServRequest.getOriginationId());
			rbTypeMock.setSubmissionId(subServRequest.getSubmissionId());
			rbTypeMock.setOriginatingApplicationName(subServRequest.getOriginatingApplicationName());
			rbTypeMock.setOriginatingOrganizationName(subServRequest.getOriginatingOrganizationName());
			
			rsTypeMock.setReturnStatus(status);
			rsTypeMock.setReturnStatusCode(stCode);
			rsTypeMock.setReturnStatusText(stText);

			rbTypeMock.getResponseStatus().add(rsTypeMock);
			submitFormResponse.setResponse(rbTypeMock);
			
			EfssJMSClient efssJMSClient = new EfssJMSClient();
			efssJMSClient.submitEfssResponseText(marshallEfssResponse(submitFormResponse, formType));
			
			success = true;
		}
		catch(Exception e) {
			throw e;
		}
		
		return success;
	}	
	
	/*
	 * Based on submission response , return the appropriate response code.
	 * Return the code based on whether it is failure, re-submission or success.
	 */
	public int check526EZV2Response(SubmitFormResponse submitFormResponse) throws Exception {

		 	// Stays -1 when the response, its body or its status list is null or empty, and also
		 	// when no entry's status is failure or success, ignoring case.
		 	int status = -1;
		 	if(submitFormResponse == null || 
		 			submitFormResponse.getResponse() == null ||
		 			submitFormResponse.getResponse().getResponseStatus() == null ||
		 			submitFormResponse.getResponse().getResponseStatus().isEmpty())
		 			{
		 				return status;
		 			}
		 	
			List<ResponseStatusType> statusList = submitFormResponse.getResponse().getResponseStatus();
			Iterator<ResponseStatusType> itr = statusList.iterator();
			
			while(itr.hasNext()) {
				// Each failure sets 1 and, if its trimmed code maps to RE in configuration, sets 2
				// and stops. A success sets 0 only when status is not already 1. Example: [failure
				// with code C where C=RE] gives 2. [success, failure with an unmapped code] ends
				// at 1.
				ResponseStatusType rsType = itr.next();
				if(rsType.getReturnStatus() != null && 
						rsType.getReturnStatus().equalsIgnoreCase("failure")) {
					status = 1; // Failure
					if(rsType.getReturnStatusCode() != null) {
						PropertiesUtil.instance();
						if(PropertiesUtil.configProps.containsKey(
								rsType.getReturnStatusCode().trim())) {
							PropertiesUtil.instance();
							if(PropertiesUtil.configProps.getProperty(
									rsType.getReturnStatusCode().trim()).equalsIgnoreCase("RE")) {
								status = 2; // Re-submission
								break;
							}
						}							
					}
				}
				else if(status != 1 && rsType.getReturnStatus() != null && 
						rsType.getReturnStatus().equalsIgnoreCase("success")) {
					status = 0; // Success
				}
			}
			return status;
	}
	
	

}
