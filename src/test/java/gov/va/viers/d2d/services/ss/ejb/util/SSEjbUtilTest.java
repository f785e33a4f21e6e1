/*
 * Parses stubs/requests/21-22.xml with getSubmissionServiceRequest and checks the ids, the
 * originating application name and the sender fields. A second test checks that input with a
 * DOCTYPE declaration is refused with a JAXBException.
 */
package gov.va.viers.d2d.services.ss.ejb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import gov.va.viers.d2d.services.ss.ejb.request.SubmissionServiceRequest;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class SSEjbUtilTest {

	@Test
	public void readsASubmissionServiceRequestWithItsSender() throws Exception {
		// The file is decoded as UTF-8 before parsing.
		SubmissionServiceRequest request = new SSEjbUtil().getSubmissionServiceRequest(
				new String(Files.readAllBytes(Paths.get("stubs/requests/21-22.xml")), "UTF-8"));
		assertEquals("O-21-22", request.getOriginationId());
		assertEquals("S-21-22", request.getSubmissionId());
		assertEquals("T-21-22", request.getTransmissionId());
		assertEquals("EFSS", request.getOriginatingApplicationName());
		assertEquals("074", request.getSenderIdentifier().getCode());
		assertEquals("jdoe", request.getSenderIdentifier().getIdentifier());
		assertEquals("Washington", request.getSenderIdentifier().getLocation());
		assertEquals("Jane", request.getSenderIdentifier().getFirstName());
		assertEquals("Doe", request.getSenderIdentifier().getLastName());
		// A middle name that the file does not give comes back as null.
		assertNull(request.getSenderIdentifier().getMiddleName());
	}

	/**
	 * Passes only if getSubmissionServiceRequest throws JAXBException for input that starts with a
	 * DOCTYPE declaration.
	 */
	@Test(expected = javax.xml.bind.JAXBException.class)
	public void refusesARequestWithADoctype() throws Exception {
		new SSEjbUtil().getSubmissionServiceRequest("<!DOCTYPE r [<!ENTITY x SYSTEM \"file:///etc/passwd\">]>"
				+ "<submissionServiceRequest><originationId>&x;</originationId></submissionServiceRequest>");
	}
}
