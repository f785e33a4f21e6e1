/*
 * JAXB root element that can carry a submit-form response from each of two schemas, the 526EZ one
 * and the 2122 one, side by side.
 */
package gov.va.viers.d2d.services.ss.ejb.response;

import gov.va.viers._526ez.schema.v1.SubmitFormResponse;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class SubmitFormResponseWrapper {
	
	SubmitFormResponse submit526EZFormResponse ;
	/**
	 * Both fields use types whose simple name is SubmitFormResponse, so this one is written fully
	 * qualified; either may be null, and nothing links them.
	 */
	gov.va.viers._2122.schema.v1.SubmitFormResponse submit2122FormResponse;
	

	public SubmitFormResponse getSubmit526EZFormResponse() {
		return submit526EZFormResponse;
	}
	@XmlElement
	public void setSubmit526EZFormResponse(
			SubmitFormResponse submit526ezFormResponse) {
		submit526EZFormResponse = submit526ezFormResponse;
	}
	
	public gov.va.viers._2122.schema.v1.SubmitFormResponse getSubmit2122FormResponse() {
		return submit2122FormResponse;
	}
	@XmlElement
	public void setSubmit2122FormResponse(
			gov.va.viers._2122.schema.v1.SubmitFormResponse submit2122FormResponse) {
		this.submit2122FormResponse = submit2122FormResponse;
	}
	
	
}
