package gov.va.viers.d2d.services.ss.stubs;

import gov.va.viers.d2d.services.ss.ejb.SubmissionHandlerMDB;

import javax.ejb.ActivationConfigProperty;
import javax.ejb.MessageDriven;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.naming.InitialContext;

/**
 * Stand-in for the EJB container, and no more of it than the bean needs: in production the
 * container delivers each message of the bean's queue to SubmissionHandlerMDB.onMessage. This
 * reads the queue and the connection factory named in the bean's @MessageDriven, looks both up
 * through JNDI (the embedded ActiveMQ broker of jndi.properties), and sets a new bean as the
 * listener of that queue, in a session that redelivers a message when onMessage throws.
 */
public class MdbContainer {

	static final MessageDriven BEAN = SubmissionHandlerMDB.class.getAnnotation(MessageDriven.class);

	static String connectionFactoryName() {
		for (ActivationConfigProperty property : BEAN.activationConfig()) {
			if (property.propertyName().equals("connectionFactoryJndiName")) {
				return property.propertyValue();
			}
		}
		throw new IllegalStateException("SubmissionHandlerMDB names no connectionFactoryJndiName");
	}

	static QueueConnection connect(InitialContext context) throws Exception {
		return ((QueueConnectionFactory) context.lookup(connectionFactoryName())).createQueueConnection();
	}

	public static void deploy() throws Exception {
		InitialContext context = new InitialContext();
		QueueConnection connection = connect(context);
		QueueSession session = connection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
		session.createReceiver((Queue) context.lookup(BEAN.mappedName())).setMessageListener(new SubmissionHandlerMDB());
		connection.start();
	}
}
