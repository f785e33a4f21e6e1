/*
 * Sends one XML string as a JMS text message to a response queue whose JNDI names come from
 * configuration properties. Each call looks up the queue and connection factory again, opens a new
 * connection, session and sender, sends one message, and closes the connection in finally, so no
 * JMS state is kept between calls.
 */
package gov.va.viers.d2d.services.ss.ejb.jms;

import gov.va.viers.d2d.services.ss.ejb.util.PropertiesUtil;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EfssJMSClient {
	private static final Logger _log = LoggerFactory.getLogger("gov.va.viers.d2d.services.ss");
	public boolean submitEfssResponseText(String xmlText) throws Exception {
		_log.debug("Start EfssJMSClient submitEfssResponseText ");

		QueueConnection queueConnection = null;
		try {
			// get queue connection factory and queue using JNDI lookup.
			InitialContext ic = new InitialContext();
			// The names are read from the configuration keys on every call and are never cached,
			// so a changed property value takes effect on the next send.
			Queue queue = (Queue) ic.lookup(PropertiesUtil.instance().configProps.getProperty("EfssResponseQueue"));
			QueueConnectionFactory queueConnectionFactory
					= (QueueConnectionFactory) ic.lookup(PropertiesUtil.instance().configProps.getProperty("EfssResponseConnectionFactory"));
			queueConnection = queueConnectionFactory.createQueueConnection();
			// start the queue connection
			queueConnection.start();
			// create a non transacted queue session
			QueueSession queueSession = queueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
			// create queue sender
			QueueSender sender = queueSession.createSender(queue);
			TextMessage msg = queueSession.createTextMessage();
			// set xml string to text msg
			msg.setText(xmlText);
			msg.setStringProperty("msgtype", "xml string");
			// send the msg
			sender.send(msg);

		} catch (JMSException je) {
			_log.error("Error EfssJMSClient submitEfssResponseText Cause:"+je.toString());
			// JMS failures are logged and rethrown unchecked, while naming failures below keep
			// their checked type.
			throw new RuntimeException(je);
		} catch (NamingException ne) {
			_log.error("Error EfssJMSClient submitEfssResponseText Cause:"+ne.toString());
			throw ne;
		} finally {
			try {
				// close the queue connection
				if (queueConnection != null) {
					queueConnection.close();
				}
			} catch (JMSException je) {
				_log.error("Error EfssJMSClient submitEfssResponseText Cause:"+je.toString());
				// Throwing from finally replaces any exception already leaving the try block, so a
				// close failure can hide the original send error.
				throw je;
			}
		}
		_log.debug("End EfssJMSClient submitEfssResponseText ");

		// Reached only when the send and the close both succeed; every failure ends in an
		// exception, so the result is never false.
		return true;
	}



}
