/*
 * Runs the whole submission flow from a request file to the EFSS response queue, with one set of
 * services started once for all tests. start() copies stdout and stderr into a shared buffer,
 * calls StubHost.start(), and opens one receiver on the EFSS response queue. Each test submits a
 * file from stubs/requests through SubmissionPoller. It then polls the buffer for the line the
 * form service prints, or reads the EFSS queue for a message whose three ids match the submission.
 * The buffer, the connection and the receiver are static and shared by every test, and each test
 * finds its own messages by their ids.
 */
package gov.va.viers.d2d.services.ss.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import applicationtforunemploymentbenefits.Form2122AREServicePortTypes;
import gov.va.viers._2122.common.v1.ResponseBaseType;
import gov.va.viers._2122.common.v1.ResponseStatusType;
import gov.va.viers._2122.schema.v1.SubmitFormRequest;
import gov.va.viers._2122.schema.v1.SubmitFormResponse;
import gov.va.viers.d2d.services.ss.ejb.util.PropertiesUtil;
import gov.va.viers.d2d.services.ss.stubs.StubHost;
import gov.va.viers.d2d.services.ss.stubs.SubmissionPoller;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.jws.WebService;
import javax.naming.InitialContext;
import javax.xml.ws.BindingType;
import javax.xml.ws.Endpoint;
import javax.xml.ws.soap.SOAPBinding;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Submissions put on the bean's queue, as the start joins the bean, the stand-in VDC and form
 * services and the embedded JMS server, and what reaches EFSS.
 */
public class SubmissionHandlerMDBTest {

	/** What the bean, its handlers and the stand-ins print, to stdout and stderr. */
	private static final ByteArrayOutputStream output = new ByteArrayOutputStream();
	/**
	 * The original streams, kept so that stop() can put them back after the tests.
	 */
	private static PrintStream out, err;
	/**
	 * Opened once in start() and shared by every test; efssMessage consumes each message it reads,
	 * so a message about one submission that another test reads is lost to its own test.
	 */
	private static QueueConnection efss;
	private static QueueReceiver efssReceiver;

	/**
	 * Each byte goes to the original stream and to the shared buffer. Writes lock on output
	 * because the services print from their own threads while a test reads the buffer through
	 * output(). Autoflush is on, so println output shows at once.
	 */
	private static PrintStream tee(PrintStream original) {
		return new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				original.write(b);
				synchronized (output) {
					output.write(b);
				}
			}
		}, true);
	}

	/**
	 * Reads the buffer under the same lock that tee writes under, so the test never reads it while
	 * a byte is being added.
	 */
	private static String output() {
		synchronized (output) {
			return output.toString();
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		// The streams are saved before System.setOut and System.setErr replace them; otherwise
		// stop() would restore the tees.
		out = System.out;
		err = System.err;
		System.setOut(tee(out));
		System.setErr(tee(err));
		StubHost.start();
		// configProps is read only after PropertiesUtil.instance() has run, because the factory
		// and queue names both come from it.
		PropertiesUtil.instance();
		InitialContext context = new InitialContext();
		efss = ((QueueConnectionFactory) context.lookup(PropertiesUtil.configProps.getProperty("EfssResponseConnectionFactory")))
				.createQueueConnection();
		// The session has no transaction and uses AUTO_ACKNOWLEDGE, so each message is
		// acknowledged as soon as receive returns it and is not delivered to this receiver again.
		efssReceiver = efss.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE)
				.createReceiver((Queue) context.lookup(PropertiesUtil.configProps.getProperty("EfssResponseQueue")));
		// A JMS connection delivers nothing to its receivers until start() is called.
		efss.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		efss.close();
		System.setOut(out);
		System.setErr(err);
	}

	/**
	 * A request name maps to a file path, for example "21-22" gives stubs/requests/21-22.xml.
	 */
	private static void submit(String request) throws Exception {
		SubmissionPoller.sendFiles("stubs/requests/" + request + ".xml");
	}

	/** The first EFSS message about the submission within the time given, or null. */
	private static String efssMessage(String submission, long millis) throws Exception {
		// Gives a single deadline for the whole call. With millis 3000, if the first message
		// arrives after 1200 ms and is about another submission, the next receive waits about 1800
		// ms. The left > 0 test matters because receive(0) would block forever; a timed-out
		// receive gives null, and the loop then ends.
		long end = System.currentTimeMillis() + millis;
		for (long left = millis; left > 0; left = end - System.currentTimeMillis()) {
			TextMessage message = (TextMessage) efssReceiver.receive(left);
			// All three ids must match, each made from the submission name with its own prefix:
			// "21-22" needs O-21-22, S-21-22 and T-21-22. A message that fails the test has
			// already been consumed and is dropped.
			if (message != null && message.getText().contains("<originationId>O-" + submission + "</originationId>")
					&& message.getText().contains("<submissionId>S-" + submission + "</submissionId>")
					&& message.getText().contains("<transmissionId>T-" + submission + "</transmissionId>")) {
				return message.getText();
			}
		}
		return null;
	}

	private static void assertReachedFormService(String form, String submission) throws Exception {
		String received = form + " form service received submission originationId=O-" + submission
				+ " submissionId=S-" + submission + " transmissionId=T-" + submission + " with 2 manifest items";
		// Polls up to 300 times at 100 ms, about 30 seconds. contains() matches the expected text
		// as the start of the printed line, so whatever follows "manifest items" is not checked.
		for (int i = 0; i < 300 && !output().contains(received); i++) {
			Thread.sleep(100);
		}
		assertTrue("not received: " + received, output().contains(received));
		// FormRequestHandler logs the outbound SOAP request at debug level (the surefire settings)
		assertTrue("no SOAP request logged for " + submission, Pattern.compile("FormRequestHandler: SOAP request follows:\\R[^\\n]*<S:Envelope"
				+ "[^\\n]*submissionId>S-" + submission + "</").matcher(output()).find());
	}

	@Test
	public void form526EZSuccessSendsNothingToEfss() throws Exception {
		submit("21-526EZ");
		assertReachedFormService("21-526EZ", "21-526EZ");
		// Only a 3 second window is checked, so an EFSS message that arrived later would not fail
		// this test.
		assertNull(efssMessage("21-526EZ", 3000));
	}

	/** Submits the submission's request and gives the first EFSS message about it. */
	private static String efssAnswer(String submission) throws Exception {
		submit(submission);
		String message = efssMessage(submission, 30000);
		assertNotNull("nothing reached EFSS for " + submission, message);
		return message;
	}

	@Test
	public void form526EZV2FailureReachesEfss() throws Exception {
		String message = efssAnswer("21-526EZ-V2");
		assertReachedFormService("21-526EZ V2", "21-526EZ-V2");
		// The form service's failure reaches EFSS in returnStatus and returnStatusCode elements.
		// FormResponseCheckTest shows that code 600 is not a recoverable code.
		assertTrue(message, message.contains("<returnStatus>Failure</returnStatus>") && message.contains("<returnStatusCode>600</returnStatusCode>"));
	}

	@Test
	public void form2122ResponseReachesEfss() throws Exception {
		String message = efssAnswer("21-22");
		assertReachedFormService("21-22", "21-22");
		assertTrue(message, message.contains("\"http://viers.va.gov/2122/schema/v1\"") && message.contains("<returnStatus>Success</returnStatus>"));
	}

	@Test
	public void form210966ResponseReachesEfss() throws Exception {
		String message = efssAnswer("21-0966");
		assertReachedFormService("21-0966", "21-0966");
		assertTrue(message, message.contains("\"http://viers.va.gov/210966/schema/v1\"") && message.contains("<returnStatus>Success</returnStatus>"));
	}

	@Test
	public void submissionThatVdcDoesNotHoldGives702() throws Exception {
		String message = efssAnswer("not-held");
		// This failure appears as status and code elements, not as the returnStatus elements of a
		// form service answer.
		assertTrue(message, message.contains("<status>Failure</status><code>702</code>"));
	}

	@Test
	public void formTypeThatNoSettingNamesGives702() throws Exception {
		String message = efssAnswer("21-4142");
		assertTrue(message, message.contains("<status>Failure</status><code>702</code>"));
	}

	@Test
	public void emptyManifestIsNotifiedOnceAndNotRedelivered() throws Exception {
		submit("21-22-empty-manifest");
		int notices = 0;
		// The first read waits up to 30 seconds, and each later read waits 3 seconds. The loop
		// ends at the first window with no matching message, and only 702 notices are counted.
		for (String message = efssMessage("21-22-empty-manifest", 30000); message != null; message = efssMessage("21-22-empty-manifest", 3000)) {
			if (message.contains("<returnStatusCode>702</returnStatusCode>")) {
				notices++;
			}
		}
		// A second 702 notice would mean the submission was handled again.
		assertEquals("one 702 failure notice", 1, notices);
	}

	/** A 21-22 form service that counts the forms it gets and answers each with the recoverable failure 503. */
	@WebService(serviceName = "Form2122AREServicePortTypes", portName = "TwentyOneTwentyTwoAREServicePortTypes",
			targetNamespace = "http://applicationtforunemploymentbenefits/", wsdlLocation = "wsdl/21-22.wsdl",
			endpointInterface = "applicationtforunemploymentbenefits.Form2122AREServicePortTypes")
	@BindingType(SOAPBinding.SOAP12HTTP_BINDING)
	public static class UnavailableForm2122 implements Form2122AREServicePortTypes {
		/**
		 * AtomicInteger, because the published endpoint handles requests on its own server
		 * threads.
		 */
		final AtomicInteger forms = new AtomicInteger();

		@Override
		public SubmitFormResponse submitForm(SubmitFormRequest request) {
			forms.incrementAndGet();
			ResponseStatusType status = new ResponseStatusType();
			status.setReturnStatus("Failure");
			// 503 is a code that FormResponseCheckTest shows the 21-22 check treats as recoverable
			// (result 2).
			status.setReturnStatusCode("503");
			ResponseBaseType response = new ResponseBaseType();
			response.setOriginationId(request.getRequest().getOriginationId());
			response.setSubmissionId(request.getRequest().getSubmissionId());
			response.setTransmissionId(request.getRequest().getTransmissionId());
			response.getResponseStatus().add(status);
			SubmitFormResponse answer = new SubmitFormResponse();
			answer.setResponse(response);
			return answer;
		}
	}

	@Test
	public void recoverableFailureIsRetriedUntilTheTenthDelivery() throws Exception {
		// The endpoint setting is changed at run time to point at a local service on port 18080.
		// The finally block restores the setting and stops the endpoint, so later tests reach the
		// usual 21-22 service again.
		String endpoint = PropertiesUtil.configProps.getProperty("21-22_FORM_WEBSERVICE_ENDPOINT");
		UnavailableForm2122 service = new UnavailableForm2122();
		Endpoint unavailable = Endpoint.publish("http://localhost:18080/2122-unavailable", service);
		PropertiesUtil.configProps.setProperty("21-22_FORM_WEBSERVICE_ENDPOINT", "http://localhost:18080/2122-unavailable?wsdl");
		try {
			String message = efssAnswer("21-22");
			assertTrue(message, message.contains("<returnStatusCode>503</returnStatusCode>"));
			// Ten calls, one for each delivery, before the 503 failure is passed on to EFSS.
			assertEquals("one form a delivery", 10, service.forms.get());
		} finally {
			PropertiesUtil.configProps.setProperty("21-22_FORM_WEBSERVICE_ENDPOINT", endpoint);
			unavailable.stop();
		}
	}
}
