package gov.va.viers.d2d.services.ss.stubs;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.naming.InitialContext;

/**
 * Stand-in for the polling service: puts each SubmissionServiceRequest XML onto the queue of
 * the submission handler bean.
 */
public class SubmissionPoller {

	public static void send(String submissionServiceRequestXml) throws Exception {
		InitialContext context = new InitialContext();
		QueueConnection connection = MdbContainer.connect(context);
		try {
			QueueSession session = connection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
			session.createSender((Queue) context.lookup(MdbContainer.BEAN.mappedName()))
					.send(session.createTextMessage(submissionServiceRequestXml));
		} finally {
			connection.close();
		}
	}

	public static void sendFiles(String... files) throws Exception {
		for (String file : files) {
			send(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
			System.out.println("Polling service put " + file + " on " + MdbContainer.BEAN.mappedName());
		}
	}
}
