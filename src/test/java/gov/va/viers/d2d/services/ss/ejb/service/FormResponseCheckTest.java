/*
 * Checks the response-check method of each of the four form handlers against responses built in
 * the test. Each schema family has its own generated classes, so each has its own builder. Every
 * builder makes a response with exactly one status, with the given return status and code and no
 * text.
 */
package gov.va.viers.d2d.services.ss.ejb.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Each form handler's response check: -1 no status, 0 success, 1 failure, 2 failure whose code
 * ss-retry-errorcodes.properties names as recoverable (RE). A success after a failure does not
 * make the response a success.
 */
public class FormResponseCheckTest {

	/**
	 * A null code is allowed, and the built response carries no ids.
	 */
	private static gov.va.viers._526ez.schema.v1.SubmitFormResponse response526EZ(String returnStatus, String code) {
		gov.va.viers._526ez.common.v1.ResponseStatusType status = new gov.va.viers._526ez.common.v1.ResponseStatusType();
		status.setReturnStatus(returnStatus);
		status.setReturnStatusCode(code);
		gov.va.viers._526ez.schema.v1.SubmitFormResponse response = new gov.va.viers._526ez.schema.v1.SubmitFormResponse();
		response.setResponse(new gov.va.viers._526ez.common.v1.ResponseBaseType());
		// getResponseStatus() gives the response's own list, so add() puts the status into the
		// response.
		response.getResponse().getResponseStatus().add(status);
		return response;
	}

	private static gov.va.viers._526ez.schema.v2.SubmitFormResponse response526EZV2(String returnStatus, String code) {
		gov.va.viers._526ez.schema.v2.ResponseStatusType status = new gov.va.viers._526ez.schema.v2.ResponseStatusType();
		status.setReturnStatus(returnStatus);
		status.setReturnStatusCode(code);
		gov.va.viers._526ez.schema.v2.SubmitFormResponse response = new gov.va.viers._526ez.schema.v2.SubmitFormResponse();
		response.setResponse(new gov.va.viers._526ez.schema.v2.ResponseBaseType());
		response.getResponse().getResponseStatus().add(status);
		return response;
	}

	private static gov.va.viers._2122.schema.v1.SubmitFormResponse response2122(String returnStatus, String code) {
		gov.va.viers._2122.common.v1.ResponseStatusType status = new gov.va.viers._2122.common.v1.ResponseStatusType();
		status.setReturnStatus(returnStatus);
		status.setReturnStatusCode(code);
		gov.va.viers._2122.schema.v1.SubmitFormResponse response = new gov.va.viers._2122.schema.v1.SubmitFormResponse();
		response.setResponse(new gov.va.viers._2122.common.v1.ResponseBaseType());
		response.getResponse().getResponseStatus().add(status);
		return response;
	}

	private static gov.va.viers._210966.schema.v1.SubmitFormResponse response210966(String returnStatus, String code) {
		gov.va.viers._210966.schema.v1.ResponseStatusType status = new gov.va.viers._210966.schema.v1.ResponseStatusType();
		status.setReturnStatus(returnStatus);
		status.setReturnStatusCode(code);
		gov.va.viers._210966.schema.v1.SubmitFormResponse response = new gov.va.viers._210966.schema.v1.SubmitFormResponse();
		response.setResponse(new gov.va.viers._210966.schema.v1.ResponseBaseType());
		response.getResponse().getResponseStatus().add(status);
		return response;
	}

	@Test
	public void form526EZResponse() throws Exception {
		Form526EZHandlerImpl handler = new Form526EZHandlerImpl();
		// A response with no Response element at all gives -1.
		assertEquals(-1, handler.check526EZResponse(new gov.va.viers._526ez.schema.v1.SubmitFormResponse()));
		assertEquals(0, handler.check526EZResponse(response526EZ("Success", null)));
		assertEquals(1, handler.check526EZResponse(response526EZ("Failure", "600")));
		// A failure without a code gives 1, not 2.
		assertEquals(1, handler.check526EZResponse(response526EZ("Failure", null)));
		// "FAILURE" with " 503 " still gives 2, so the 526EZ check ignores letter case in the
		// status and spaces around the code.
		assertEquals(2, handler.check526EZResponse(response526EZ("FAILURE", " 503 ")));
	}

	@Test
	public void form526EZV2Response() throws Exception {
		Form526EZV2HandlerImpl handler = new Form526EZV2HandlerImpl();
		assertEquals(-1, handler.check526EZV2Response(new gov.va.viers._526ez.schema.v2.SubmitFormResponse()));
		assertEquals(0, handler.check526EZV2Response(response526EZV2("Success", null)));
		assertEquals(1, handler.check526EZV2Response(response526EZV2("Failure", "600")));
		// 504 counts as recoverable for the V2 handler.
		assertEquals(2, handler.check526EZV2Response(response526EZV2("Failure", "504")));
		gov.va.viers._526ez.schema.v2.SubmitFormResponse failureThenSuccess = response526EZV2("Failure", "600");
		// The success status is added after the failure, so the list holds Failure then Success
		// and the result stays 1.
		failureThenSuccess.getResponse().getResponseStatus().addAll(response526EZV2("Success", null).getResponse().getResponseStatus());
		assertEquals(1, handler.check526EZV2Response(failureThenSuccess));
	}

	@Test
	public void form2122Response() throws Exception {
		Form2122HandlerImpl handler = new Form2122HandlerImpl();
		assertEquals(-1, handler.check2122Response(new gov.va.viers._2122.schema.v1.SubmitFormResponse()));
		assertEquals(0, handler.check2122Response(response2122("Success", null)));
		assertEquals(1, handler.check2122Response(response2122("Failure", "600")));
		// 503 counts as recoverable for the 21-22 handler.
		assertEquals(2, handler.check2122Response(response2122("Failure", "503")));
	}

	@Test
	public void form210966Response() throws Exception {
		Form210966HandlerImpl handler = new Form210966HandlerImpl();
		assertEquals(-1, handler.check210966Response(new gov.va.viers._210966.schema.v1.SubmitFormResponse()));
		assertEquals(0, handler.check210966Response(response210966("Success", null)));
		assertEquals(1, handler.check210966Response(response210966("Failure", "600")));
		assertEquals(2, handler.check210966Response(response210966("Failure", "503")));
		// Same order test as for V2: Failure first, then Success, gives 1.
		gov.va.viers._210966.schema.v1.SubmitFormResponse failureThenSuccess = response210966("Failure", "600");
		failureThenSuccess.getResponse().getResponseStatus().addAll(response210966("Success", null).getResponse().getResponseStatus());
		assertEquals(1, handler.check210966Response(failureThenSuccess));
	}
}
