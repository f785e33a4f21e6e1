package gov.va.viers.d2d.services.ss.stubs;

import gov.va.viers.d2d.services.ss.ejb.util.PropertiesUtil;

import javax.jws.WebService;
import javax.xml.ws.BindingType;
import javax.xml.ws.Endpoint;
import javax.xml.ws.soap.SOAPBinding;

/**
 * Stand-ins for the four form services (21-526EZ, 21-526EZ version 2, 21-22, 21-0966) that
 * take the forms the Submission Service submits. Each prints what it received and answers a
 * SubmitFormResponse with the request's ids: Success when the request carries a document,
 * Failure with a code and text when it does not.
 */
public class FormServiceStubs {

	/** Prints the request and gives the return status, code and text of the answer. */
	static String[] check(String form, byte[] document, String originationId, String submissionId,
			String transmissionId, int manifestItems) {
		System.out.println(form + " form service received submission originationId=" + originationId
				+ " submissionId=" + submissionId + " transmissionId=" + transmissionId + " with "
				+ manifestItems + " manifest items and " + (document == null ? "no document" : "a document"));
		if (document == null) {
			return new String[] { "Failure", "600", "The request carries no document" };
		}
		return new String[] { "Success", null, null };
	}

	@WebService(serviceName = "FiveTwoSixEZServicePortTypes", portName = "FiveTwoSixEZServicePortTypes",
			targetNamespace = "http://appforcomppention/", wsdlLocation = "wsdl/21-526EZ.wsdl",
			endpointInterface = "appforcomppention.FiveTwoSixEZServicePortTypes")
	@BindingType(SOAPBinding.SOAP12HTTP_BINDING)
	public static class Form526EZ implements appforcomppention.FiveTwoSixEZServicePortTypes {
		@Override
		public gov.va.viers._526ez.schema.v1.SubmitFormResponse submitForm(gov.va.viers._526ez.schema.v1.SubmitFormRequest request) {
			gov.va.viers._526ez.common.v1.RequestBaseType ids = request.getRequest();
			String[] status = check("21-526EZ", request.getDocument(), ids.getOriginationId(), ids.getSubmissionId(),
					ids.getTransmissionId(), request.getEFSSManifestType().getManifestItem().size());
			gov.va.viers._526ez.common.v1.ResponseStatusType responseStatus = new gov.va.viers._526ez.common.v1.ResponseStatusType();
			responseStatus.setReturnStatus(status[0]);
			responseStatus.setReturnStatusCode(status[1]);
			responseStatus.setReturnStatusText(status[2]);
			gov.va.viers._526ez.common.v1.ResponseBaseType response = new gov.va.viers._526ez.common.v1.ResponseBaseType();
			response.setOriginationId(ids.getOriginationId());
			response.setSubmissionId(ids.getSubmissionId());
			response.setTransmissionId(ids.getTransmissionId());
			response.getResponseStatus().add(responseStatus);
			gov.va.viers._526ez.schema.v1.SubmitFormResponse answer = new gov.va.viers._526ez.schema.v1.SubmitFormResponse();
			answer.setResponse(response);
			return answer;
		}
	}

	@WebService(serviceName = "FiveTwoSixEZServicePortTypes", portName = "FiveTwoSixEZServicePortTypes",
			targetNamespace = "http://viers.va.gov/526ez/schema/v2", wsdlLocation = "wsdl/21-526EZ-V2.wsdl",
			endpointInterface = "gov.va.viers._526ez.schema.v2.FiveTwoSixEZServicePortTypes")
	@BindingType(SOAPBinding.SOAP12HTTP_BINDING)
	public static class Form526EZV2 implements gov.va.viers._526ez.schema.v2.FiveTwoSixEZServicePortTypes {
		@Override
		public gov.va.viers._526ez.schema.v2.SubmitFormResponse submitForm(gov.va.viers._526ez.schema.v2.SubmitFormRequest request) {
			gov.va.viers._526ez.schema.v2.RequestBaseType ids = request.getRequest();
			String[] status = check("21-526EZ V2", request.getDocument(), ids.getOriginationId(), ids.getSubmissionId(),
					ids.getTransmissionId(), request.getEFSSManifestType().getManifestItem().size());
			gov.va.viers._526ez.schema.v2.ResponseStatusType responseStatus = new gov.va.viers._526ez.schema.v2.ResponseStatusType();
			responseStatus.setReturnStatus(status[0]);
			responseStatus.setReturnStatusCode(status[1]);
			responseStatus.setReturnStatusText(status[2]);
			gov.va.viers._526ez.schema.v2.ResponseBaseType response = new gov.va.viers._526ez.schema.v2.ResponseBaseType();
			response.setOriginationId(ids.getOriginationId());
			response.setSubmissionId(ids.getSubmissionId());
			response.setTransmissionId(ids.getTransmissionId());
			response.getResponseStatus().add(responseStatus);
			gov.va.viers._526ez.schema.v2.SubmitFormResponse answer = new gov.va.viers._526ez.schema.v2.SubmitFormResponse();
			answer.setResponse(response);
			return answer;
		}
	}

	@WebService(serviceName = "Form2122AREServicePortTypes", portName = "TwentyOneTwentyTwoAREServicePortTypes",
			targetNamespace = "http://applicationtforunemploymentbenefits/", wsdlLocation = "wsdl/21-22.wsdl",
			endpointInterface = "applicationtforunemploymentbenefits.Form2122AREServicePortTypes")
	@BindingType(SOAPBinding.SOAP12HTTP_BINDING)
	public static class Form2122 implements applicationtforunemploymentbenefits.Form2122AREServicePortTypes {
		@Override
		public gov.va.viers._2122.schema.v1.SubmitFormResponse submitForm(gov.va.viers._2122.schema.v1.SubmitFormRequest request) {
			gov.va.viers._2122.common.v1.RequestBaseType ids = request.getRequest();
			String[] status = check("21-22", request.getDocument(), ids.getOriginationId(), ids.getSubmissionId(),
					ids.getTransmissionId(), request.getEFSSManifestType().getManifestItem().size());
			gov.va.viers._2122.common.v1.ResponseStatusType responseStatus = new gov.va.viers._2122.common.v1.ResponseStatusType();
			responseStatus.setReturnStatus(status[0]);
			responseStatus.setReturnStatusCode(status[1]);
			responseStatus.setReturnStatusText(status[2]);
			gov.va.viers._2122.common.v1.ResponseBaseType response = new gov.va.viers._2122.common.v1.ResponseBaseType();
			response.setOriginationId(ids.getOriginationId());
			response.setSubmissionId(ids.getSubmissionId());
			response.setTransmissionId(ids.getTransmissionId());
			response.getResponseStatus().add(responseStatus);
			gov.va.viers._2122.schema.v1.SubmitFormResponse answer = new gov.va.viers._2122.schema.v1.SubmitFormResponse();
			answer.setResponse(response);
			return answer;
		}
	}

	@WebService(serviceName = "Form210966ServicePortTypes", portName = "Form210966ServicePort",
			targetNamespace = "http://viers.va.gov/210966/schema/v1", wsdlLocation = "wsdl/21-0966.wsdl",
			endpointInterface = "gov.va.viers._210966.schema.v1.Form210966ServicePortTypes")
	@BindingType(SOAPBinding.SOAP12HTTP_BINDING)
	public static class Form210966 implements gov.va.viers._210966.schema.v1.Form210966ServicePortTypes {
		@Override
		public gov.va.viers._210966.schema.v1.SubmitFormResponse submitForm(gov.va.viers._210966.schema.v1.SubmitFormRequest request) {
			gov.va.viers._210966.schema.v1.RequestBaseType ids = request.getRequest();
			String[] status = check("21-0966", request.getDocument(), ids.getOriginationId(), ids.getSubmissionId(),
					ids.getTransmissionId(), request.getEFSSManifestType().getManifestItem().size());
			gov.va.viers._210966.schema.v1.ResponseStatusType responseStatus = new gov.va.viers._210966.schema.v1.ResponseStatusType();
			responseStatus.setReturnStatus(status[0]);
			responseStatus.setReturnStatusCode(status[1]);
			responseStatus.setReturnStatusText(status[2]);
			gov.va.viers._210966.schema.v1.ResponseBaseType response = new gov.va.viers._210966.schema.v1.ResponseBaseType();
			response.setOriginationId(ids.getOriginationId());
			response.setSubmissionId(ids.getSubmissionId());
			response.setTransmissionId(ids.getTransmissionId());
			response.getResponseStatus().add(responseStatus);
			gov.va.viers._210966.schema.v1.SubmitFormResponse answer = new gov.va.viers._210966.schema.v1.SubmitFormResponse();
			answer.setResponse(response);
			return answer;
		}
	}

	private static void publish(String endpointSetting, Object form) {
		Endpoint.publish(PropertiesUtil.configProps.getProperty(endpointSetting).replace("?wsdl", ""), form);
	}

	public static void publish() throws Exception {
		PropertiesUtil.instance();
		publish("21-526EZ_FORM_WEBSERVICE_ENDPOINT", new Form526EZ());
		publish("21-526EZ_V2_FORM_WEBSERVICE_ENDPOINT", new Form526EZV2());
		publish("21-22_FORM_WEBSERVICE_ENDPOINT", new Form2122());
		publish("21-0966_FORM_WEBSERVICE_ENDPOINT", new Form210966());
	}
}
