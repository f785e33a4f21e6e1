package gov.va.viers.d2d.services.ss.stubs;

import gov.va.viers.d2d.services.ss.ejb.util.PropertiesUtil;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.naming.InitialContext;

/**
 * Stand-in for EFSS, the receiving side of the Submission Service: prints each message that
 * arrives on the EFSS response queue.
 */
public class EfssResponsePrinter {

	public static void listen() throws Exception {
		PropertiesUtil.instance();
		InitialContext context = new InitialContext();
		QueueConnection connection = ((QueueConnectionFactory) context
				.lookup(PropertiesUtil.configProps.getProperty("EfssResponseConnectionFactory"))).createQueueConnection();
		QueueSession session = connection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
		session.createReceiver((Queue) context.lookup(PropertiesUtil.configProps.getProperty("EfssResponseQueue")))
				.setMessageListener(message -> {
					try {
						System.out.println("EFSS received:\n" + ((TextMessage) message).getText());
					} catch (JMSException e) {
						e.printStackTrace();
					}
				});
		connection.start();
	}
}
