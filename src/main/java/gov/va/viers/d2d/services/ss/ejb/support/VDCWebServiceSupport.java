/*
 * Fetches a form or a manifest from a remote wrapper service, keyed by origination, submission and
 * transmission ids. Each public method puts the three ids into a request object and calls the port
 * of a client built by getVdcWrapperService. That client's endpoint URL and qualified service name
 * are read from the shared PropertiesUtil settings. If the call throws, the error is logged and
 * rethrown unchanged. A response whose status is "Failure", ignoring case, becomes a
 * VDCFailureException carrying the response's code, status and text; any other response yields its
 * payload.
 */
package gov.va.viers.d2d.services.ss.ejb.support;

import gov.va.viers.d2d.services.ss.ejb.exception.VDCFailureException;
import gov.va.viers.d2d.services.ss.ejb.util.PropertiesUtil;
import gov.va.viers.d2d.wrapperservices.FormType;
import gov.va.viers.d2d.wrapperservices.GetFormRequestType;
import gov.va.viers.d2d.wrapperservices.GetFormResponseType;
import gov.va.viers.d2d.wrapperservices.GetManifestRequestType;
import gov.va.viers.d2d.wrapperservices.GetManifestResponseType;
import gov.va.viers.d2d.wrapperservices.ManifestType;
import gov.va.viers.d2d.wrapperservices.VdcWrapperService;

import java.net.URL;

import javax.xml.namespace.QName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VDCWebServiceSupport {

	// load logger
	private static final Logger _log = LoggerFactory.getLogger(VDCWebServiceSupport.class);
	/**
	 * Reassigned on every failure by either public method, so it holds only the last failure
	 * raised through this instance.
	 */
	VDCFailureException vdcFailureException	;
	

	
	
	/**
	 * Returns the response's form; the status check runs only after the remote call itself has
	 * returned without throwing.
	 */
	public FormType getForm(String originationId, String submissionId, String transmissionId) throws Exception, VDCFailureException{
		GetFormResponseType getFormResponseType = null;
		
		try{
			GetFormRequestType getFormRequestType = new GetFormRequestType();
			getFormRequestType.setOriginationId(originationId);
			getFormRequestType.setSubmissionId(submissionId);
			getFormRequestType.setTransmissionId(transmissionId);
		
			 // A fresh service client is built for every call, so the endpoint and name values are
			 // looked up again each time.
			 getFormResponseType = getVdcWrapperService().getVdcWrapperServicePort().getForm(getFormRequestType);
		}catch(Exception e){
			_log.error("Error VDCWebServiceSupport getForm Cause:" + e.toString());
			throw e;
		}
		
		// Only a non-null status matching "Failure" in any case raises the exception: "FAILURE" or
		// "failure" throw, while "Success" or a null status fall through to the return.
		if(getFormResponseType != null && getFormResponseType.getStatus()!= null && getFormResponseType.getStatus().equalsIgnoreCase("Failure")) {
			vdcFailureException = new VDCFailureException();
			vdcFailureException.setCode(getFormResponseType.getCode());
			vdcFailureException.setStatus(getFormResponseType.getStatus());
			vdcFailureException.setText(getFormResponseType.getText());
			throw vdcFailureException;
		}
		return getFormResponseType.getForm();
	}

	/**
	 * Same steps as getForm, but calls the port's getManifest and returns the manifest.
	 */
	public ManifestType getManifest(String originationId, String submissionId, String transmissionId) throws Exception, VDCFailureException{
		GetManifestResponseType getManifestResponseType	 = null;
		try{
		GetManifestRequestType getManifestRequestType = new GetManifestRequestType();
			getManifestRequestType.setOriginationId(originationId);
			getManifestRequestType.setSubmissionId(submissionId);
			getManifestRequestType.setTransmissionId(transmissionId);
		
			getManifestResponseType = getVdcWrapperService().getVdcWrapperServicePort().getManifest(getManifestRequestType);
		}catch(Exception e){
			_log.error("Error VDCWebServiceSupport getManifest Cause:" + e.toString());
			throw e;
		}
		
		if(getManifestResponseType != null && getManifestResponseType.getStatus()!= null && getManifestResponseType.getStatus().equalsIgnoreCase("Failure")) {
			vdcFailureException = new VDCFailureException();
			vdcFailureException.setCode(getManifestResponseType.getCode());
			vdcFailureException.setStatus(getManifestResponseType.getStatus());
			vdcFailureException.setText(getManifestResponseType.getText());
			throw vdcFailureException;
		}
		
		return getManifestResponseType.getManifest();
	}

	/**
	 * The first PropertiesUtil.instance() call anywhere loads the property files; later calls
	 * reuse them, so endpoint changes need a new load or setConfigProps.
	 */
	private VdcWrapperService getVdcWrapperService() throws Exception{
		VdcWrapperService vdcWrapperService = null;
		try {
			String endPoint = PropertiesUtil.instance().configProps.getProperty("VDC_WEBSERVICE_ENDPOINT");
			String qNameSpace = PropertiesUtil.instance().configProps.getProperty("VDC_WEBSERVICE_Q_NAMESPACE");
			String qPart = PropertiesUtil.instance().configProps.getProperty("VDC_WEBSERVICE_Q_PART");
			_log.info("Values for Form submission---  Endpoint:"+endPoint+";   QNameSpace:"+qNameSpace+";  QPart:"+qPart);
			
			URL url = new URL(endPoint);
            // Namespace and local part must match the service definition the generated client
            // expects.
            QName qname = new QName(qNameSpace, qPart);
            vdcWrapperService = new VdcWrapperService(url,qname);
            
		} catch (Exception e) {
			throw e;
		}
		
		return vdcWrapperService;
	}
}
