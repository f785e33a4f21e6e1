/*
 * Builds a prepared 21-22 form from stubs/requests/21-22.xml with SSEjbUtil and VDCWrapperSupport,
 * and sends it with SSJMSClient.submitFormMessage. The test then reads the message back from the
 * submit queue and parses it as a 21-22 request wrapper. It checks the formtype property, the
 * three ids and the two manifest items.
 */
package gov.va.viers.d2d.services.ss.ejb.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.va.viers.d2d.services.ss.ejb.request.Submission2122FormRequestWrapper;
import gov.va.viers.d2d.services.ss.ejb.request.SubmitMsgFormType;
import gov.va.viers.d2d.services.ss.ejb.support.VDCWrapperSupport;
import gov.va.viers.d2d.services.ss.ejb.util.PropertiesUtil;
import gov.va.viers.d2d.services.ss.ejb.util.SSEjbUtil;
import gov.va.viers.d2d.services.ss.stubs.StubHost;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.naming.InitialContext;

import org.junit.Test;

public class SSJMSClientTest {

	@Test
	public void putsAPreparedFormOnTheSubmitQueue() throws Exception {
		StubHost.start();
		SSEjbUtil ssEjbUtil = new SSEjbUtil();
		SubmitMsgFormType form = new VDCWrapperSupport().createXmlSubmitFormRequest(ssEjbUtil.getSubmissionServiceRequest(
				new String(Files.readAllBytes(Paths.get("stubs/requests/21-22.xml")), "UTF-8")));
		// configProps is read only after PropertiesUtil.instance() has run, because the factory
		// and queue names come from it.
		PropertiesUtil.instance();
		InitialContext context = new InitialContext();
		QueueConnection connection = ((QueueConnectionFactory) context.lookup(PropertiesUtil.configProps.getProperty("submitconnectionfactory")))
				.createQueueConnection();
		try {
			QueueReceiver receiver = connection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE)
					.createReceiver((Queue) context.lookup(PropertiesUtil.configProps.getProperty("submitqueue")));
			// The connection is started before the send, so receive can deliver the message.
			connection.start();
			assertTrue(new SSJMSClient().submitFormMessage(form));
			// receive gives null after 10 seconds with no message; the next line then throws and
			// the test fails.
			TextMessage message = (TextMessage) receiver.receive(10000);
			assertEquals("21-22", message.getStringProperty("formtype"));
			Submission2122FormRequestWrapper wrapper = ssEjbUtil.getSubmit2122RequestWrapper(message.getText());
			assertEquals("21-22", wrapper.getFormType());
			assertEquals("O-21-22", wrapper.getSubmitFormRequest().getRequest().getOriginationId());
			assertEquals("S-21-22", wrapper.getSubmitFormRequest().getRequest().getSubmissionId());
			assertEquals("T-21-22", wrapper.getSubmitFormRequest().getRequest().getTransmissionId());
			assertEquals(2, wrapper.getSubmitFormRequest().getEFSSManifestType().getManifestItem().size());
		} finally {
			// Closed in finally, so a failed assertion does not leave the connection open.
			connection.close();
		}
	}
}
