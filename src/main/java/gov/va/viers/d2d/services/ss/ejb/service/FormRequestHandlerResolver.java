package gov.va.viers.d2d.services.ss.ejb.service;

import java.util.ArrayList;
import java.util.List;

import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.HandlerResolver;
import javax.xml.ws.handler.PortInfo;

/**
 * Gives every form service port the handler chain of the Submission Service:
 * the FormRequestHandler.
 */
public class FormRequestHandlerResolver implements HandlerResolver {

	@SuppressWarnings("rawtypes")
	@Override
	public List<Handler> getHandlerChain(PortInfo portInfo) {
		List<Handler> handlerChain = new ArrayList<Handler>();
		handlerChain.add(new FormRequestHandler());
		return handlerChain;
	}
}
