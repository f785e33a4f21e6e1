/*
 * Consumes submission messages from a JMS queue. For each one it fetches the form record and its
 * manifest, submits the form XML to the handler for its type and version (21-526EZ v1 or v2,
 * 21-22, or 21-0966), and classifies the handler's response. It then sends a marshalled response,
 * or a failure notice, onward through the handler or an EFSS JMS client. Recoverable failures are
 * retried by throwing a RuntimeException out of onMessage while the JMSXDeliveryCount property is
 * below 10; after that the message is accepted as done. Form type and version are copied onto the
 * SubmissionServiceRequest before processSubmissionServiceRequest and responseError run, because
 * both read them from the request.
 */
package gov.va.viers.d2d.services.ss.ejb;

import gov.va.viers._526ez.schema.v1.SubmitFormResponse;
import gov.va.viers.d2d.services.ss.ejb.exception.VDCFailureException;
import gov.va.viers.d2d.services.ss.ejb.jms.EfssJMSClient;
import gov.va.viers.d2d.services.ss.ejb.request.SubmissionServiceRequest;
import gov.va.viers.d2d.services.ss.ejb.request.SubmitMsgFormType;
import gov.va.viers.d2d.services.ss.ejb.service.Form210966HandlerImpl;
import gov.va.viers.d2d.services.ss.ejb.service.Form2122HandlerImpl;
import gov.va.viers.d2d.services.ss.ejb.service.Form526EZHandlerImpl;
import gov.va.viers.d2d.services.ss.ejb.service.Form526EZV2HandlerImpl;
import gov.va.viers.d2d.services.ss.ejb.support.VDCWebServiceSupport;
import gov.va.viers.d2d.services.ss.ejb.support.VDCWrapperSupport;
import gov.va.viers.d2d.services.ss.ejb.util.PropertiesUtil;
import gov.va.viers.d2d.services.ss.ejb.util.SSEjbUtil;
import gov.va.viers.d2d.wrapperservices.FormType;
import gov.va.viers.d2d.wrapperservices.ManifestType;
import gov.va.viers.d2d.wrapperservices.VdcWrapperServiceException;
import gov.va.viers.d2d.wrapperservices.VdcWrapperServiceExceptionType;

import java.io.StringWriter;
import java.util.Properties;

import javax.ejb.ActivationConfigProperty;
import javax.ejb.MessageDriven;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.soap.SOAPFaultException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The container delivers each message on the mapped queue to onMessage. The activation properties
 * name the XA connection factory, mark the destination as a queue and set the
 * distributed-destination connection mode.
 */
@MessageDriven(
		   mappedName = "jms/D2D.SUBMISSION.HANDLER.QUEUE", 
		   activationConfig = {
		      @ActivationConfigProperty(
		         propertyName = "connectionFactoryJndiName", 
		         propertyValue = "jms/VIERSXAConnectionFactory"
		      ),
		      @ActivationConfigProperty(
		         propertyName = "destinationType", 
		         propertyValue = "javax.jms.Queue"
		      ),
		    @ActivationConfigProperty(
		         propertyName = "distributedDestinationConnection", 
		         propertyValue = "LocalOnly"
		      )  

	     })
			
public class SubmissionHandlerMDB implements MessageListener {
	
	// The logger is named by package rather than by this class, so its output falls under the
	// package-level log configuration.
	private static final Logger _log = LoggerFactory.getLogger("gov.va.viers.d2d.services.ss");
	
	
	// These handler and utility instances are created once per bean instance and reused for every
	// message that instance handles. The container calls an MDB instance on one thread at a time.
	Form526EZHandlerImpl form526EZHandlerImpl = new Form526EZHandlerImpl();
	Form2122HandlerImpl form2122HandlerImpl = new Form2122HandlerImpl();
	Form210966HandlerImpl form210966HandlerImpl = new Form210966HandlerImpl();
	Form526EZV2HandlerImpl form526EZV2HandlerImpl = new Form526EZV2HandlerImpl();
	SSEjbUtil ssEjbUtil = new SSEjbUtil();
	
	/**
     * @see MessageListener#onMessage(Message)
     */
    public void onMessage(Message message) 
    {
    	// Every local is declared up front because the outcome of each try block is passed to the
    	// next one through these variables rather than through return values.
    	_log.debug("SubmissionHandlerMDB begin onMessage...");
    	TextMessage msg = null;
    	String formType = null;
    	// Stays -1 if the delivery-count property is never read. -1 is below 10, so it passes the
    	// retry checks further down.
    	int deliveryCount = -1;
    	SubmitFormResponse response526EZ = null;
		gov.va.viers._2122.schema.v1.SubmitFormResponse response2122 = null;
		gov.va.viers._210966.schema.v1.SubmitFormResponse response210966 = null;
		gov.va.viers._526ez.schema.v2.SubmitFormResponse response526EZV2 = null;
		
		SubmitMsgFormType submitMsgFormType = null;
		SubmissionServiceRequest submissionServiceRequest = null;
		
		FormType form = null;
		String formVersion = null;
		Properties props = null;
		
		try
		{
			// If the configuration fails to load, props stays null and processing continues; every
			// form-type comparison below reads keys from props.
			PropertiesUtil.instance();
			props = PropertiesUtil.configProps;
		}
		catch (Throwable t)
		{
			_log.error("SubmissionHandlerMDB error getting properties: ", t);
		}

        try 
        {
        	// A message that is not a TextMessage fails this cast. The catch below handles it,
        	// leaving formType null, so the null-form-type branch at the end runs.
        	msg = (TextMessage) message;
        	_log.info("SubmissionHandlerMDB :Msg received from polling service::::" + msg.getText());
        	// The message text is parsed into the request that carries the origination, submission
        	// and transmission ids used by every later lookup.
        	submissionServiceRequest = ssEjbUtil.getSubmissionServiceRequest(msg.getText());
        	
        	try
        	{
        		form = getForm(submissionServiceRequest);
        	}
        	catch (Exception e)
        	{
        		// Returning normally acknowledges the message, so it is not redelivered.
        		return; // getForm has logged the error and sent the failure notice
        	}
        	formType = form.getFormInfo().getFormType();
        	_log.debug("SubmissionHandlerMDB :formType from VDC WRAPPER::::" + formType);
        	// Stored on the request because processSubmissionServiceRequest and responseError read
        	// the form type from it, not from a parameter.
        	submissionServiceRequest.setFormType(formType);
        	
        	formVersion = form.getFormInfo().getVersion();
        	_log.debug("SubmissionHandlerMDB :formVersion from VDC WRAPPER::::" + formVersion);
        	submissionServiceRequest.setFormVersion(formVersion);
        	
        	// JMSXDeliveryCount is the JMS-defined count of delivery attempts for this message. It
        	// drives every retry decision below.
        	deliveryCount = msg.getIntProperty("JMSXDeliveryCount");
        	_log.debug("SubmissionHandlerMDB deliveryCount=" + deliveryCount);
        	
        }
        catch (Throwable t)
        {
        	_log.error("SubmissionHandlerMDB error getting message properties/formType/formversion: ", t);
        }
        
        // formType is null whenever anything between the cast and reading the form info failed.
        if (formType != null)
        {
	        try
	        {
	        	submitMsgFormType = processSubmissionServiceRequest(submissionServiceRequest, props);
	        }
	        catch (Throwable t)
	        {
	        	_log.error("SubmissionHandlerMDB error:", t);
	        	// For the three known types a failed preparation ends processing, because there is
	        	// no form XML to submit. For any other type, control continues to the final else,
	        	// which sends the 702 failure notice.
	        	if (formType.equalsIgnoreCase(props.getProperty("21-526EZ_FORMTYPE")) || formType.equalsIgnoreCase(props.getProperty("21-22_FORMTYPE"))
	        			|| formType.equalsIgnoreCase(props.getProperty("21-0966_FORMTYPE")))
	        	{
	        		return; // processSubmissionServiceRequest has sent the failure notice: there is no form to submit
	        	}
	        }
        
	       /**
	        * 526EZ
	        */
	        if (formType.equalsIgnoreCase(props.getProperty("21-526EZ_FORMTYPE")))
			{
	        	
	        	// Only an exact match with the configured V2 version takes the V2 path. A null or
	        	// different version falls through to the version-1 handling.
	        	if (formVersion != null && formVersion.equals(props.getProperty("21-526EZ_FORM_VERSION_V2")))
	        	{
		        	/**
			         * 526EZV2
			         */
		        	try
			        {
			        	_log.debug("SubmissionHandlerMDB submitting form 21-526EZ V2...");
			        	// The form XML prepared from VDC is wrapped into a V2 submit request and
			        	// sent synchronously. The returned response is classified below.
			        	response526EZV2 = form526EZV2HandlerImpl.submitFormInfo(ssEjbUtil.getSubmit526EZV2RequestWrapper(submitMsgFormType.getFormXml()));
			        	_log.debug("...SubmissionHandlerMDB success submitting form 21-526EZ V2");
			        }
			        catch(SOAPFaultException e)
			        {
			        	_log.error("SubmissionHandlerMDB SOAP fault submitting form 21-526EZ V2: ", e);
			        }
			        catch (Throwable t)
			        {
			        	_log.error("SubmissionHandlerMDB error submitting form 21-526EZ V2: ", t);
			        	// Example: on delivery 3, 3 < 10, so the exception rolls the delivery back
			        	// and the message comes again. On delivery 10 the message is kept, and
			        	// processing continues with a null response.
			        	if (deliveryCount < 10)
			        	{
			        		String retryMessage = "SubmissionHandlerMDB form 21-526EZ V2 recoverable error. Retry #" + deliveryCount;
					        _log.info(retryMessage);
			        		throw new RuntimeException(retryMessage, t);
			        	}
			        	else
			        	{
			        		_log.info("SubmissionHandlerMDB form 21-526EZ V2 done retrying. Retried " + deliveryCount + " times.");
			        	}
			        }
			         
			        _log.debug("SubmissionHandlerMDB checking form 21-526EZ V2 response...");
				    // Set only when the check returns 0. It decides below whether the marshalled
				    // response is forwarded.
				    boolean fiveTwoSixV2SuccessFlag = false;
				    try
				    {
						// Each else-if branch calls the check method again on the same response,
						// rather than reusing the first result.
						if (form526EZV2HandlerImpl.check526EZV2Response(response526EZV2) == 2)//check526EZV2Response returns 2 for veis failures
						{
					    	if (deliveryCount < 10)
							{
					    		String retryMessage = "SubmissionHandlerMDB form 21-526EZ V2 recoverable failure. Retry #" + deliveryCount;
						        _log.info(retryMessage);
					    		// It is wise to throw this exception after your logging so
					    		// that the exception thrown out of onMessage is properly
					    		// logged.
					    		
					    		// Throwing a RuntimeException here will cause the
					    		// message to be redelivered if it is a non-transacted session.
					    		// It will roll back the message delivery.
					    		throw new RuntimeException(retryMessage);
							}
					    	else
					    	{
					    		_log.info("SubmissionHandlerMDB form 21-526EZ V2 done retrying. Retried " + deliveryCount + " times.");
					    	}            	          
						}
						else if (form526EZV2HandlerImpl.check526EZV2Response(response526EZV2) == 1)
						{
					    	_log.info("SubmissionHandlerMDB form 21-526EZ V2 unrerecoverable failure. Will not retry.");
						}
						else if (form526EZV2HandlerImpl.check526EZV2Response(response526EZV2) == 0)
						{
						    _log.info("SubmissionHandlerMDB form 21-526EZ V2 success. Will not retry.");
						    fiveTwoSixV2SuccessFlag = true;
						}
						else
						{
							_log.info("SubmissionHandlerMDB form 21-526EZ V2 response indeterminate. Will not retry.");
						}
						
				    }
				    catch (Throwable t)
				    {
				    	_log.error("SubmissionHandlerMDB error submitting 21-526EZ V2 response: ", t);
				    	// Any error while classifying is rethrown as a RuntimeException. This
				    	// triggers redelivery whatever the delivery count is.
				    	throw new RuntimeException(t);
				    }
				    
				    String response526V2Xml = null;
				    try
				    {
				    	_log.debug("SubmissionHandlerMDB marshalling form 21-526EZ V2 response...");
				    	// The response is converted to the XML that is sent to EFSS. If this
				    	// fails, the XML stays null and the failure path below is taken.
				    	response526V2Xml = form526EZV2HandlerImpl.marshallEfssResponse(response526EZV2, formType);
				    	_log.debug("...SubmissionHandlerMDB success marshalling form 21-526EZ V2 response.");
				    }
				    catch (Throwable t)
				    {
				    	_log.error("SubmissionHandlerMDB error marshalling form 21-526EZ V2 response: ", t);
				    }
				    
				    
				    try
				    {
				    	// With marshalled XML, the EFSS response is sent only when the flag is
				    	// false. A successful response sends nothing here. Without XML, a failure
				    	// response built from the original form XML is sent instead.
				    	if (response526V2Xml != null)
				    	{
				    		_log.debug("SubmissionHandlerMDB submitting form 21-526EZ V2 EFSS response...");
				    		_log.debug("SubmissionHandlerMDB submitting form 21-526EZ V2 EFSS response:fiveTwoSixV2SuccessFlag:" + fiveTwoSixV2SuccessFlag);
				        	
				    		//check the success flag
				    		if (!fiveTwoSixV2SuccessFlag)
				    		{
				    			form526EZV2HandlerImpl.submitEfssResponse(response526V2Xml);
				    			fiveTwoSixV2SuccessFlag = false;
				    			_log.debug("...SubmissionHandlerMDB success submitting form 21-526EZ V2 EFSS response.");
				    		} 
				    	}
				    	else
				    	{
				    		// The request wrapper is rebuilt from the form XML so the failure
				    		// response can be built from the submitted form.
				    		form526EZV2HandlerImpl.submitFailureSubmitFormResponse(ssEjbUtil.getSubmit526EZV2RequestWrapper(submitMsgFormType.getFormXml()));
				    	}
				  		
				    }
				    catch (Throwable t)
				    {
				    	_log.error("SubmissionHandlerMDB error submitting 21-526EZ V2 response: ", t);
				    }
	        	
	        	} //if form 526EZ version 2
	        	else //if form 526EZ version 1
	        	{
			        /**
			         * submit 526EZ 
			         */
				    try
				    {
				    	_log.debug("SubmissionHandlerMDB submitting form 21-526EZ...");
					    // Same flow as the V2 path: submit, classify (2 retry, 1 give up, 0
					    // success, other indeterminate), marshal, then forward or send a failure
					    // response.
					    response526EZ = form526EZHandlerImpl.submitFormInfo(ssEjbUtil.getSubmit526EZRequestWrapper(submitMsgFormType.getFormXml()));
					    _log.debug("...SubmissionHandlerMDB success submitting form 21-526EZ");
				    }
				    catch(SOAPFaultException e)
				    {
				    	_log.error("SubmissionHandlerMDB SOAP fault submitting form 21-526EZ: ", e);
				    }
				    catch (Throwable t)
				    {
					    _log.error("SubmissionHandlerMDB error submitting form 21-526EZ: ", t);
					    // Example: with deliveryCount 9, 9 < 10, so the exception is thrown and
					    // the message is redelivered. At 10 the failure is only logged and the
					    // null response continues to the check.
					    if (deliveryCount < 10)
					    {
					    	String retryMessage = "SubmissionHandlerMDB form 21-526EZ recoverable error. Retry #" + deliveryCount;
					        _log.info(retryMessage);
					        throw new RuntimeException(retryMessage, t);
					    }
					    else
					    {
					    	_log.info("SubmissionHandlerMDB form 21-526EZ done retrying. Retried " + deliveryCount + " times.");
					    }
				    }
				      
					 _log.debug("SubmissionHandlerMDB checking form 21-526EZ response...");
				     boolean fiveTwoSixSuccessFlag = false;
					 try
			         {
						// A result of 2 is retried while deliveryCount < 10. Results 1, 0 and any
						// other value are only logged, so the message is not redelivered.
						if (form526EZHandlerImpl.check526EZResponse(response526EZ) == 2)//check526EZResponse returns 2 for veis failures
						{
					    	if (deliveryCount < 10)
							{
					    		String retryMessage = "SubmissionHandlerMDB form 21-526EZ recoverable failure. Retry #" + deliveryCount;
						        _log.info(retryMessage);
					    		// It is wise to throw this exception after your logging so
					    		// that the exception thrown out of onMessage is properly
					    		// logged.
					    		
					    		// Throwing a RuntimeException here will cause the
					    		// message to be redelivered if it is a non-transacted session.
					    		// It will roll back the message delivery.
					    		throw new RuntimeException(retryMessage);
							}
					    	else
					    	{
					    		_log.info("SubmissionHandlerMDB form 21-526EZ done retrying. Retried " + deliveryCount + " times.");
					    	}
							              
						}
						else if (form526EZHandlerImpl.check526EZResponse(response526EZ) == 1)
						{
					    	_log.info("SubmissionHandlerMDB form 21-526EZ unrerecoverable failure. Will not retry.");
						}
						else if (form526EZHandlerImpl.check526EZResponse(response526EZ) == 0)
						{
						    _log.info("SubmissionHandlerMDB form 21-526EZ success. Will not retry.");
						    fiveTwoSixSuccessFlag = true;
						}
						else
						{
							_log.info("SubmissionHandlerMDB form 21-526EZ response indeterminate. Will not retry.");
						}
				    }
				    catch (Throwable t)
				    {
				    	_log.error("SubmissionHandlerMDB error submitting 21-526EZ response: ", t);
				    	// Any exception raised while checking forces a rollback and redelivery,
				    	// whatever the delivery count is.
				    	throw new RuntimeException(t);
				    }

				     
				    String response526Xml = null;
				    try
				    {
				    	_log.debug("SubmissionHandlerMDB marshalling form 21-526EZ response...");
				    	response526Xml = form526EZHandlerImpl.marshallEfssResponse(response526EZ, formType);
				    	_log.debug("...SubmissionHandlerMDB success marshalling form 21-526EZ response.");
				    }
				    catch (Throwable t)
				    {
				    	_log.error("SubmissionHandlerMDB error marshalling form 21-526EZ response: ", t);
				    }
				    
				    
				    try
				    {
				    	// When the response was classified as success, nothing is sent here. Any
				    	// other outcome with marshalled XML forwards it through
				    	// submitEfssResponse.
				    	if (response526Xml != null)
				    	{
				    		_log.debug("SubmissionHandlerMDB submitting form 21-526EZ EFSS response...");
				    		_log.debug("SubmissionHandlerMDB submitting form 21-526EZ EFSS response:fiveTwoSixSuccessFlag:" + fiveTwoSixSuccessFlag);
				    		
				    		//check the success flag
				    		if (!fiveTwoSixSuccessFlag)
				    		{
				    			form526EZHandlerImpl.submitEfssResponse(response526Xml);
				    			fiveTwoSixSuccessFlag = false;
				    			_log.debug("...SubmissionHandlerMDB success submitting form 21-526EZ EFSS response.");
				    		}
				    	}
				    	else
				    	{
				    		form526EZHandlerImpl.submitFailureSubmitFormResponse(ssEjbUtil.getSubmit526EZRequestWrapper(submitMsgFormType.getFormXml()));
				    	}
				  		
				    }
				    catch (Throwable t)
				    {
				    	_log.error("SubmissionHandlerMDB error submitting 21-526EZ response: ", t);
				    }
				    
	        	}
			}
	        
	        /**
	         * 2122
	         */
	        else if (formType.equalsIgnoreCase(props.getProperty("21-22_FORMTYPE")))
			{
		        try
		        {
		        	_log.debug("SubmissionHandlerMDB submitting form 21-22ARE...");
		        	// The 21-22 path follows the same submit-and-retry rules as 526EZ, but it
		        	// keeps no success flag.
		        	response2122 = form2122HandlerImpl.submitFormInfo(ssEjbUtil.getSubmit2122RequestWrapper(submitMsgFormType.getFormXml()));
		        	_log.debug("...SubmissionHandlerMDB success submitting form 21-22ARE");
		        }
		        catch(SOAPFaultException e)
		        {
		        	_log.error("SubmissionHandlerMDB SOAP fault submitting form 21-22ARE: ", e);
		        }
		        catch (Throwable t)
		        {
		        	_log.error("SubmissionHandlerMDB error submitting form 21-22ARE: ", t);
		        	if (deliveryCount < 10)
		        	{
		        		String retryMessage = "SubmissionHandlerMDB form 21-22ARE recoverable error. Retry #" + deliveryCount;
				        _log.info(retryMessage);
		        		throw new RuntimeException(retryMessage, t);
		        	}
		        	else
		        	{
		        		_log.info("SubmissionHandlerMDB form 21-22ARE done retrying. Retried " + deliveryCount + " times.");
		        	}
		        }
		      
		        _log.debug("SubmissionHandlerMDB checking form 21-22ARE response...");
		        try
		        {
		        	// A return value of 2 is the only result that triggers a retry. The other
		        	// branches only log.
		        	if (form2122HandlerImpl.check2122Response(response2122) == 2)
					{
				    	if (deliveryCount < 10)
						{
				    		String retryMessage = "SubmissionHandlerMDB form 21-22ARE recoverable error. Retry #" + deliveryCount;
					        _log.info(retryMessage);
				    		// It is wise to throw this exception after your logging so
				    		// that the exception thrown out of onMessage is properly
				    		// logged.
				    		
				    		// Throwing a RuntimeException here will cause the
				    		// message to be redelivered if it is a non-transacted session.
				    		// It will roll back the message delivery.
				    		throw new RuntimeException(retryMessage);
						}
				    	else
				    	{
				    		_log.info("SubmissionHandlerMDB form 21-22ARE done retrying. Retried " + deliveryCount + " times.");
				    	}
						              
					}
					else if (form2122HandlerImpl.check2122Response(response2122) == 1)
					{
				    	_log.info("SubmissionHandlerMDB form 21-22ARE unrerecoverable failure. Will not retry.");
					}
					else if (form2122HandlerImpl.check2122Response(response2122) == 0)
					{
						_log.info("SubmissionHandlerMDB form 21-22ARE success. Will not retry.");
					}
					else
					{
						_log.info("SubmissionHandlerMDB form 21-22ARE response indeterminate. Will not retry.");
					}
					
		        }
		        catch (Throwable t)
		        {
		        	_log.error("SubmissionHandlerMDB error getting form 21-22ARE response: ", t);
		        	throw new RuntimeException(t);
		        }

		         
		        String response2122Xml = null;
		        try
		        {
		        	_log.debug("SubmissionHandlerMDB marshalling form 21-22ARE response...");
		        	response2122Xml = form2122HandlerImpl.marshallEfssResponse(response2122, formType);
		        	_log.debug("...SubmissionHandlerMDB success marshalling form 21-22ARE response.");
		        }
		        catch (Throwable t)
		        {
		        	_log.error("SubmissionHandlerMDB error getting form 21-22ARE response: ", t);
		        }
		        
		        try
		        {
		        	// Unlike the 526EZ paths, the marshalled response is forwarded whatever the
		        	// check result was, including success.
		        	if (response2122Xml != null)
		        	{
		        		_log.debug("SubmissionHandlerMDB submitting form 21-22ARE EFSS response...");
		        		form2122HandlerImpl.submitEfssResponse(response2122Xml);
		        		_log.debug("...SubmissionHandlerMDB success submitting form 21-22ARE EFSS response.");
		        	}
		        	else
		        	{
		        		// A null XML means marshalling failed. A failure response built from the
		        		// original form XML goes out instead.
		        		form2122HandlerImpl.submitFailureSubmitFormResponse(ssEjbUtil.getSubmit2122RequestWrapper(submitMsgFormType.getFormXml()));
		        	}
		  		
		        }
		        catch (Throwable t)
		        {
		        	_log.error("SubmissionHandlerMDB error submitting 21-22ARE response: ", t);
		        }
			}
	        
	        /**
	         * 210966
	         */
	        else if (formType.equalsIgnoreCase(props.getProperty("21-0966_FORMTYPE")))
			{
		        try
		        {
		        	_log.debug("SubmissionHandlerMDB submitting form 210966...");
		        	// The 21-0966 path mirrors the 21-22 path: submit, retry on error or on a
		        	// check result of 2 while deliveryCount < 10, then marshal and forward.
		        	response210966 = form210966HandlerImpl.submitFormInfo(ssEjbUtil.getSubmit210966RequestWrapper(submitMsgFormType.getFormXml()));
		        	_log.debug("...SubmissionHandlerMDB success submitting form 210966");
		        }
		        catch(SOAPFaultException e)
		        {
		        	_log.error("SubmissionHandlerMDB SOAP fault submitting form 210966: ", e);
		        }
		        catch (Throwable t)
		        {
		        	_log.error("SubmissionHandlerMDB error submitting form 210966: ", t);
		        	if (deliveryCount < 10)
		        	{
		        		String retryMessage = "SubmissionHandlerMDB form 210966 recoverable error. Retry #" + deliveryCount;
				        _log.info(retryMessage);
		        		throw new RuntimeException(retryMessage, t);
		        	}
		        	else
		        	{
		        		_log.info("SubmissionHandlerMDB form 210966 done retrying. Retried " + deliveryCount + " times.");
		        	}
		        }
		      
		        _log.debug("SubmissionHandlerMDB checking form 210966 response...");
		        try
		        {
		        	if (form210966HandlerImpl.check210966Response(response210966) == 2)
					{
				    	if (deliveryCount < 10)
						{
				    		String retryMessage = "SubmissionHandlerMDB form 210966 recoverable error. Retry #" + deliveryCount;
					        _log.info(retryMessage);
				    		// It is wise to throw this exception after your logging so
				    		// that the exception thrown out of onMessage is properly
				    		// logged.
				    		
				    		// Throwing a RuntimeException here will cause the
				    		// message to be redelivered if it is a non-transacted session.
				    		// It will roll back the message delivery.
				    		throw new RuntimeException(retryMessage);
						}
				    	else
				    	{
				    		_log.info("SubmissionHandlerMDB form 210966 done retrying. Retried " + deliveryCount + " times.");
				    	}
						              
					}
					else if (form210966HandlerImpl.check210966Response(response210966) == 1)
					{
				    	_log.info("SubmissionHandlerMDB form 210966 unrerecoverable failure. Will not retry.");
					}
					else if (form210966HandlerImpl.check210966Response(response210966) == 0)
					{
						_log.info("SubmissionHandlerMDB form 210966 success. Will not retry.");
					}
					else
					{
						_log.info("SubmissionHandlerMDB form 210966 response indeterminate. Will not retry.");
					}
					
		        }
		        catch (Throwable t)
		        {
		        	_log.error("SubmissionHandlerMDB error getting form 210966 response: ", t);
		        	throw new RuntimeException(t);
		        }

		         
		        String response210966Xml = null;
		        try
		        {
		        	_log.debug("SubmissionHandlerMDB marshalling form 210966 response...");
		        	response210966Xml = form210966HandlerImpl.marshallEfssResponse(response210966, formType);
		        	_log.debug("...SubmissionHandlerMDB success marshalling form 210966 response.");
		        }
		        catch (Throwable t)
		        {
		        	_log.error("SubmissionHandlerMDB error getting form 210966 response: ", t);
		        }
		        
		        
		        
		        try
		        {
		        	// Forwarded unconditionally when marshalling succeeded. Otherwise the failure
		        	// response is built from the form XML.
		        	if (response210966Xml != null)
		        	{
		        		_log.debug("SubmissionHandlerMDB submitting form 210966 EFSS response...");
		        		form210966HandlerImpl.submitEfssResponse(response210966Xml);
		        		_log.debug("...SubmissionHandlerMDB success submitting form 210966 EFSS response.");
		        	}
		        	else
		        	{
		        		form210966HandlerImpl.submitFailureSubmitFormResponse(ssEjbUtil.getSubmit210966RequestWrapper(submitMsgFormType.getFormXml()));
		        	}
		  		
		        }
		        catch (Throwable t)
		        {
		        	_log.error("SubmissionHandlerMDB error submitting 210966 response: ", t);
		        }
		       
			} 
	        else
	        {
	        	// Reached when the form type is not null but matches none of the three configured
	        	// type keys.
	        	Exception e = new Exception("SubmissionHandlerMDB error: could not determine form type");
				_log.error(e.getMessage(), e);
				try
				{
				   // The notice is sent directly over JMS because no form handler applies to an
				   // unrecognised type.
				   submitEfssFailureResponse(submissionServiceRequest, "Failure", "702", "Error encountered processing Form/Manifests");
				}
				catch (Throwable t)
				{
					_log.error("****Exception in SubmissionHandlerMDB: submitEfssFailureResponse() : ", t);
				}
	         }
        }
        else  //null form type
        {
        	Exception e = new Exception("SubmissionHandlerMDB error: message form type was null");
			_log.error(e.getMessage(), e);
			try
			{
			   // This also runs when message parsing failed. submissionServiceRequest may then be
			   // null, and any resulting error is caught and logged below.
			   submitEfssFailureResponse(submissionServiceRequest, "Failure", "702", "Error encountered processing Form/Manifests");
			}
			catch (Throwable t)
			{
				_log.error("****Exception in SubmissionHandlerMDB: submitEfssFailureResponse() : ", t);
			}
        }
     } 
    
     // Looks up the submission's manifest in VDC, requires it to exist and hold at least one item,
     // then builds the submit-form XML for the request. Each failure sends a failure response
     // through responseError and throws. The caller then stops processing for known form types.
     public SubmitMsgFormType processSubmissionServiceRequest(SubmissionServiceRequest submissionServiceRequest, Properties props) throws Exception
 	 {
    	 VDCWrapperSupport vdcWrapper = new VDCWrapperSupport();
    	 
    	 SubmitMsgFormType submitMsgFormType = null;
    	 
    	 String originationId = submissionServiceRequest.getOriginationId();
    	 String transmissionId = submissionServiceRequest.getTransmissionId();
    	 String submissionId = submissionServiceRequest.getSubmissionId();
    	 String formType = submissionServiceRequest.getFormType();
    	 String formVersion = submissionServiceRequest.getFormVersion();
    	 
 	 
		 /**
		  * creates xml for the respective form type to be submitted to veis
		  */
		 try
		 {
		    _log.debug("SubmissionHandlerMDB originationId:" + originationId + ":transmissionId:" + transmissionId + ":submissionId:" + submissionId + ":formType:"+formType + ":formVersion:" + formVersion);
		  
		    // The manifest is looked up by the same three ids used to fetch the form in getForm.
		    ManifestType manifestType = vdcWrapper.getManifest(originationId, submissionId, transmissionId);
		    
		    if (manifestType == null)
		    {
		    	_log.error("Error encountered processing Form/Manifests: Submission Service could not find Manifest in VDC");
		    	// A 702 failure is sent before throwing. The thrown plain Exception is then caught
		    	// by the catch below, which sends a further 813 failure through its last branch
		    	// and rethrows with a new message.
		    	responseError(props, submissionServiceRequest, "Failure", "702", "Error encountered processing Form/Manifests");
			    throw new Exception("Uncategorized or unexpected error: Error encountered processing Form/Manifests:Submission Service could not find Manifest in VDC");
			    
		    }
		    else if (manifestType.getManifestItem() == null || manifestType.getManifestItem().isEmpty())
		    {
		    	_log.error("Error encountered processing Form/Manifests: Submission Service got an empty Manifest from VDC");
		    	responseError(props, submissionServiceRequest, "Failure", "702", "Error encountered processing Form/Manifests");
			    throw new Exception("Uncategorized or unexpected error: Error encountered processing Form/Manifests:Submission Service got an empty Manifest from VDC");
		    }
		    else
		    {
		    	_log.debug("manifestType.getManifestItem().size():" + manifestType.getManifestItem().size() + "::manifestType.getNumberOfDocuments():::" + manifestType.getNumberOfDocuments());
		    }
		    
			// Reached only after a non-empty manifest. This builds the form XML that onMessage
			// wraps into the handler-specific submit request.
			submitMsgFormType = vdcWrapper.createXmlSubmitFormRequest(submissionServiceRequest);
			
		 } 
		 catch(Exception e) 
		 {
			   // VDC failures, wrapper service faults and any other exception are each reported as
			   // code 813. They differ only in the error text built for the log and for the
			   // rethrown exception.
			   if (e instanceof VDCFailureException) 
			   {
				   // The description carries the VDC code, status and text, separated by colons,
				   // for example "...createXmlSubmitFormRequest: <code>:<status>:<text>:".
				   String error_desc = 
						   "Error SubmissionHandlerMDB-VDCWrapperSupport " +
						   " createXmlSubmitFormRequest: " 
						   + ((VDCFailureException)e).getCode()
						   + ":" +((VDCFailureException)e).getStatus()
						   + ":"+((VDCFailureException)e).getText()		
						   + ":" ;
					_log.error(error_desc, e);
					responseError(props, submissionServiceRequest, "Failure", "813", "Uncategorized or unexpected error");
				   throw new Exception(error_desc);
			   }
			   else if (e instanceof VdcWrapperServiceException) 
			   {
				      VdcWrapperServiceException svcE = (VdcWrapperServiceException)e;
				      // The fault info supplies the code and text. The status is fixed as Failure.
				      VdcWrapperServiceExceptionType svcEType = svcE.getFaultInfo();
				      String error_desc = "Error SubmissionHandlerMDB-VDCWrapperSupport " +
					  " createXmlSubmitFormRequest: " 
					   + svcEType.getCode()
					   + ":" +"Status:Failure"
					   + ":"+svcEType.getText()		
					   + ":" ;
					 _log.error(error_desc, e);
					 responseError(props, submissionServiceRequest, "Failure", "813", "Uncategorized or unexpected error");
					 throw new Exception(error_desc);
				   
			   }
			   else 
			   {
				   String error_desc = "Error SubmissionHandlerMDB-VDCWrapperSupport: " +
				   				 "Code:" + "813" 
					    		+ ":" +"Status:Failure"
					    		+ ":Uncategorized or unexpected error: "
						 		+ e.getMessage();
			   
			   _log.error(error_desc, e);
			   responseError(props, submissionServiceRequest, "Failure", "813", "Uncategorized or unexpected error");
			   throw new Exception(error_desc);
		   }
		}	
	
	
	return submitMsgFormType;
 }
    
    /**
	 * Response error
	 * @throws Exception 
	 * 
	 */
	public void responseError(Properties props, SubmissionServiceRequest submissionServiceRequest, String status, String stCode, String stText) throws Exception
	{
		 try
		 {
			 if(submissionServiceRequest.getFormType().equalsIgnoreCase(props.getProperty("21-526EZ_FORMTYPE")))
			 {
				 // A null version selects the version-1 handler. Only a case-insensitive match
				 // with the configured V2 version selects V2.
				 if (submissionServiceRequest.getFormVersion() != null && submissionServiceRequest.getFormVersion().equalsIgnoreCase(props.getProperty("21-526EZ_FORM_VERSION_V2")))
				 {
					 form526EZV2HandlerImpl.submitFailureSubmitFormResponse(submissionServiceRequest, 
							 submissionServiceRequest.getFormType(), 
							 status, 
							 stCode, 
							 stText);
				 }
				 else
				 {
					 form526EZHandlerImpl.submitFailureSubmitFormResponse(submissionServiceRequest, 
							 submissionServiceRequest.getFormType(), 
							 status, 
							 stCode, 
							 stText);
				 }
			 }
			 else if(submissionServiceRequest.getFormType().equalsIgnoreCase(props.getProperty("21-22_FORMTYPE")))
			 {
				 form2122HandlerImpl.submitFailureSubmitFormResponse(submissionServiceRequest, 
	   						submissionServiceRequest.getFormType(),  
	   						status, 
	   						stCode, 
	   						stText);
			 }
			 else if(submissionServiceRequest.getFormType().equalsIgnoreCase(props.getProperty("21-0966_FORMTYPE")))
			 {
				 form210966HandlerImpl.submitFailureSubmitFormResponse(submissionServiceRequest, 
	   						 submissionServiceRequest.getFormType(), 
	   						 status, 
	   						 stCode, 
	   						 stText);
			 }
		 }
		 catch(Throwable t)
		 {
			 throw new Exception(t.getMessage());
		 }
		   
	 }
    
	// Fetches the form record from VDC by origination, submission and transmission id. On any
	// failure it logs, sends a 702 failure notice over JMS and rethrows, so the caller only has to
	// return. If sending the notice itself fails, that exception is thrown instead of the
	// original.
	public FormType getForm(SubmissionServiceRequest submissionServiceRequest) throws Exception
	{
		FormType formType = null;
		
		VDCWebServiceSupport vdcWebServiceSupport = new VDCWebServiceSupport();
		
		try
		{	
			formType = vdcWebServiceSupport.getForm(submissionServiceRequest.getOriginationId(), 
					submissionServiceRequest.getSubmissionId(), submissionServiceRequest.getTransmissionId());
		
		}
		catch(Exception e)
		{
	    	_log.error("Error SubmissionHandlerMDB:getForm:Uncategorized or unexpected error: Submission Service could not find form from VDC ", e);
	    	
	    	submitEfssFailureResponse(submissionServiceRequest, "Failure", "702", "Error encountered processing Form/Manifests");
	    	throw e;
		}
		
		return formType;
	}
	
	// Builds the EFSS notification XML from the request's ids and originating names plus the given
	// status, code and text, then puts it on the EFSS queue through a new JMS client. Any
	// exception is logged and rethrown as a plain Exception that keeps only its message.
	public void submitEfssFailureResponse(SubmissionServiceRequest submissionServiceRequest, String status, String stCode, String stText) throws Exception
	{	
		try
		{
			String output = createNotificationMessage(submissionServiceRequest.getOriginationId(), 
					submissionServiceRequest.getSubmissionId(),submissionServiceRequest.getTransmissionId(),
					submissionServiceRequest.getOriginatingOrganizationName(), submissionServiceRequest.getOriginatingApplicationName(),
					status, stCode, stText);
			
			EfssJMSClient efssJMSClient = new EfssJMSClient();
			efssJMSClient.submitEfssResponseText(output);
		
		}
		catch(Exception e)
		{
			_log.error("****Exception in SubmissionHandlerMDB: submitEfssFailureResponse() : " + e.getMessage());
			throw new Exception(e.getMessage());
		}
		
	}
	
	// Builds a DOM document in the EFSS namespace: a submitFormResponseMessage root holding
	// originationId, submissionId, transmissionId, originatingOrganizationName,
	// originatingApplicationName and an EFSSResponseType element with status, code and value. It
	// then serializes the document to a string.
	private String createNotificationMessage(String originationIdVal, String submissionIdVal, String transmissionIdVal, 
			String orgName, String appName,  String statusMessage, String codeMessage, String errorMessage) throws Exception
    {
	       String EFSS_NAMESPACE_URI = "http://viers.domain/efss/v1";
	       DocumentBuilderFactory icFactory = DocumentBuilderFactory.newInstance();
	   	   StringWriter sw = new StringWriter();
	 	   
	 	   try
	 	   {
		       DocumentBuilder icBuilder = icFactory.newDocumentBuilder();
		       Document doc = icBuilder.newDocument();
		       // Every element is created in the same namespace so the serialized message
		       // validates as one EFSS document.
		       Element mainRootElement = doc.createElementNS(EFSS_NAMESPACE_URI, "submitFormResponseMessage");
		       doc.appendChild(mainRootElement);
		       
		       Element originationId= doc.createElementNS(EFSS_NAMESPACE_URI, "originationId");
		       originationId.setTextContent(originationIdVal);
		       
		       Element submissionId= doc.createElementNS(EFSS_NAMESPACE_URI, "submissionId");
		       submissionId.setTextContent(submissionIdVal);
		       
		       Element transmissionId= doc.createElementNS(EFSS_NAMESPACE_URI, "transmissionId");
		       transmissionId.setTextContent(transmissionIdVal);
		       
		       Element originatingOrgName= doc.createElementNS(EFSS_NAMESPACE_URI, "originatingOrganizationName");
		       originatingOrgName.setTextContent(orgName);
		       
		       Element originatingAppName= doc.createElementNS(EFSS_NAMESPACE_URI, "originatingApplicationName");
		       originatingAppName.setTextContent(appName);
		              
		       Element efssResponseType= doc.createElementNS(EFSS_NAMESPACE_URI, "EFSSResponseType");
		         
		       Element status= doc.createElementNS(EFSS_NAMESPACE_URI, "status");
		       status.setTextContent(statusMessage);
		       
		       Element code= doc.createElementNS(EFSS_NAMESPACE_URI, "code");
		       code.setTextContent(codeMessage);
		       
		       Element value= doc.createElementNS(EFSS_NAMESPACE_URI, "value");
		       value.setTextContent(errorMessage);
		          
		       // The appendChild order fixes the element order in the output: status, then code,
		       // then value inside EFSSResponseType.
		       efssResponseType.appendChild(status);
		       efssResponseType.appendChild(code);
		       efssResponseType.appendChild(value);
		     
		       // The identifiers come first and the response block comes last. Reordering these
		       // calls reorders the serialized XML.
		       mainRootElement.appendChild(originationId);
		       mainRootElement.appendChild(submissionId);
		       mainRootElement.appendChild(transmissionId);
		       mainRootElement.appendChild(originatingOrgName);
		       mainRootElement.appendChild(originatingAppName);
	  	       mainRootElement.appendChild(efssResponseType);
	 	
	 		 // serialize the document into a string
	           TransformerFactory transformerFactory = TransformerFactory.newInstance();
	           // A Transformer created without a stylesheet copies the DOM unchanged into the
	           // StringWriter.
	           Transformer transformer = transformerFactory.newTransformer();
	           DOMSource source = new DOMSource(doc);
	           StreamResult st = new StreamResult(sw);
	           transformer.transform(source, st);
	                   
	           // getWriter returns the StringWriter passed to the StreamResult, so the result is
	           // the complete serialized document.
	           StringWriter fw = (StringWriter) st.getWriter();
	           return (fw != null) ? fw.toString() : null;
	 		
	        }catch(Exception e)
	        {
	        	_log.error("****SubmissionHandlerMDB:Exception in createNotificationMessage() : " + e.getMessage());
	   		    throw new Exception(e.getMessage());
	        }
		  
  }
    
}
