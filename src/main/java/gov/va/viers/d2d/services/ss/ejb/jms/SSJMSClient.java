/*
 * Publishes a form's XML as a JMS text message to the submit queue, with the form type added as a
 * string property. Like the response client, each call does its own JNDI lookups of the queue and
 * factory, opens a fresh connection and session, sends once, and closes the connection in finally,
 * so nothing is shared between calls.
 */
package gov.va.viers.d2d.services.ss.ejb.jms;

import gov.va.viers.d2d.services.ss.ejb.request.SubmitMsgFormType;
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

public class SSJMSClient {
	private static final Logger _log = LoggerFactory.getLogger(SSJMSClient.class);
	
	public boolean submitFormMessage(SubmitMsgFormType submitMsgFormType) throws Exception {
		_log.info("Start SSJMSClient submitFormMessage ");

		QueueConnection queueConnection = null;
		try {
			// get queue connection factory and queue using JNDI lookup.
			InitialContext ic = new InitialContext();

			Queue queue = (Queue) ic.lookup(PropertiesUtil.instance().configProps.getProperty("submitqueue"));
			// Reads the same property a second time only to log the JNDI name that was just looked
			// up.
			_log.info("que name:"+PropertiesUtil.instance().configProps.getProperty("submitqueue"));
			QueueConnectionFactory queueConnectionFactory
			= (QueueConnectionFactory) ic.lookup(PropertiesUtil.instance().configProps.getProperty("submitconnectionfactory"));
			queueConnection = queueConnectionFactory.createQueueConnection();
			// start the queue connection
			queueConnection.start();
			// create a non transacted queue session
			QueueSession queueSession = queueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
			// create queue sender
			QueueSender sender = queueSession.createSender(queue);
			TextMessage msg = queueSession.createTextMessage();

			// set xml string to text msg
			msg.setText(submitMsgFormType.getFormXml());
			msg.setStringProperty("msgtype", "xml string");
			// The body carries only the XML, so the form type exists only in this property, next
			// to the fixed msgtype marker.
			msg.setStringProperty("formtype", submitMsgFormType.getFormType());
			// send the msg
			sender.send(msg);

		} catch (JMSException je) {
			_log.error("Error SSJMSClient submitFormMessage Cause:", je);
			// JMS failures become unchecked exceptions here, while naming failures below are
			// rethrown with their checked type.
			throw new RuntimeException(je);
		} catch (NamingException ne) {
			_log.error("Error SSJMSClient submitFormMessage exception:", ne);
			throw ne;
		} finally {
			try {
				// close the queue connection
				if (queueConnection != null) {
					queueConnection.close();
				}
			} catch (JMSException je) {
				_log.error("Error SSJMSClient submitFormMessage exception:", je);
				// An exception thrown from finally replaces one already propagating, so a close
				// failure can mask the original send error.
				throw je;
			}
		}
		_log.info("End SSJMSClient submitFormMessage ");

				// Every failure path throws instead, so this method never returns false.
				return true;
	}



}
