/*
 * Publishes a 21-0966 service on port 18080 that answers every call with a SOAP 1.2 Receiver fault
 * carrying one subcode. The test points the 21-0966 endpoint setting at that service and calls
 * Form210966HandlerImpl.submitFormInfo. It checks that the SOAPFaultException the caller gets
 * keeps the fault string but has no subcodes. The setting and the endpoint are restored in
 * finally.
 */
package gov.va.viers.d2d.services.ss.ejb.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import gov.va.viers._210966.schema.v1.Form210966ServicePortTypes;
import gov.va.viers._210966.schema.v1.SubmitFormRequest;
import gov.va.viers._210966.schema.v1.SubmitFormResponse;
import gov.va.viers.d2d.services.ss.ejb.request.Submission210966FormRequestWrapper;
import gov.va.viers.d2d.services.ss.ejb.util.PropertiesUtil;

import javax.jws.WebService;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPFault;
import javax.xml.ws.BindingType;
import javax.xml.ws.Endpoint;
import javax.xml.ws.soap.SOAPBinding;
import javax.xml.ws.soap.SOAPFaultException;

import org.junit.Test;

/**
 * The form handlers' FormRequestHandler strips the subcodes of a form service's SOAP 1.2 fault
 * before the fault reaches the handler's caller.
 */
public class FormRequestHandlerTest {

	/**
	 * The configuration key whose value the handler uses to reach the 21-0966 service.
	 */
	private static final String ENDPOINT = "21-0966_FORM_WEBSERVICE_ENDPOINT";

	/** A 21-0966 form service that answers every form with a SOAP 1.2 fault carrying a subcode. */
	@WebService(serviceName = "Form210966ServicePortTypes", portName = "Form210966ServicePort",
			targetNamespace = "http://viers.va.gov/210966/schema/v1", wsdlLocation = "wsdl/21-0966.wsdl",
			endpointInterface = "gov.va.viers._210966.schema.v1.Form210966ServicePortTypes")
	@BindingType(SOAPBinding.SOAP12HTTP_BINDING)
	public static class FaultingForm210966 implements Form210966ServicePortTypes {
		@Override
		public SubmitFormResponse submitForm(SubmitFormRequest request) {
			try {
				// The SOAP 1.2 factory is needed for a Receiver fault code and a subcode, since
				// subcodes exist only in SOAP 1.2 faults. SOAPException from the factory is
				// wrapped as IllegalStateException, because the interface method declares no
				// checked exceptions.
				SOAPFault fault = SOAPFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL).createFault(
						"The 21-0966 form service is unavailable", SOAPConstants.SOAP_RECEIVER_FAULT);
				fault.appendFaultSubcode(new QName("http://viers.va.gov/210966/schema/v1", "Unavailable"));
				// A SOAPFaultException thrown from a JAX-WS endpoint is sent back to the client as
				// that SOAP fault.
				throw new SOAPFaultException(fault);
			} catch (SOAPException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@Test
	public void formServiceFaultReachesTheCallerWithoutItsSubcodes() throws Exception {
		PropertiesUtil.instance();
		String endpoint = PropertiesUtil.configProps.getProperty(ENDPOINT);
		Endpoint faultingService = Endpoint.publish("http://localhost:18080/210966-fault", new FaultingForm210966());
		PropertiesUtil.configProps.setProperty(ENDPOINT, "http://localhost:18080/210966-fault?wsdl");
		try {
			Submission210966FormRequestWrapper sfrWrapper = new Submission210966FormRequestWrapper();
			sfrWrapper.setFormType("21-0966");
			// An empty SubmitFormRequest is enough, because this service faults before reading the
			// request.
			sfrWrapper.setSubmitFormRequest(new SubmitFormRequest());
			new Form210966HandlerImpl().submitFormInfo(sfrWrapper);
			// fail() throws AssertionError, which the SOAPFaultException catch below does not
			// catch, so a call that returns normally fails the test.
			fail("the form service's fault was not thrown");
		} catch (SOAPFaultException e) {
			assertEquals("The 21-0966 form service is unavailable", e.getFault().getFaultString());
			// getFaultSubcodes() gives an iterator; hasNext() is false when no subcode is left.
			assertFalse("the fault still carries its subcodes", e.getFault().getFaultSubcodes().hasNext());
		} finally {
			PropertiesUtil.configProps.setProperty(ENDPOINT, endpoint);
			faultingService.stop();
		}
	}
}
