/*
 * validateSubmission gives false for a request whose submission id is empty, even with the other
 * two ids set, and for a null request.
 */
package gov.va.viers.d2d.services.ss.ejb.support;

import static org.junit.Assert.assertFalse;

import gov.va.viers.d2d.services.ss.ejb.request.SubmissionServiceRequest;

import org.junit.Test;

public class VDCWrapperSupportTest {

	@Test
	public void refusesARequestWithoutItsIds() {
		SubmissionServiceRequest request = new SubmissionServiceRequest();
		request.setOriginationId("O-21-22");
		request.setSubmissionId("");
		request.setTransmissionId("T-21-22");
		assertFalse(new VDCWrapperSupport().validateSubmission(request));
		assertFalse(new VDCWrapperSupport().validateSubmission(null));
	}
}
