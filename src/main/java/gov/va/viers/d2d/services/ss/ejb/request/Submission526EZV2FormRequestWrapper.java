package gov.va.viers.d2d.services.ss.ejb.request;

import gov.va.viers._526ez.schema.v2.SubmitFormRequest;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Wrapper for the version 2 526EZ request together with its form type.
 * 
 */
@XmlRootElement
public class Submission526EZV2FormRequestWrapper {
	String formType;

	SubmitFormRequest submitFormRequest;

	public SubmitFormRequest getSubmitFormRequest() {
		return submitFormRequest;
	}

	/**
	 * Because the annotation sits on the setter, JAXB maps the element through this getter and
	 * setter pair rather than the package-private field.
	 */
	@XmlElement
	public void setSubmitFormRequest(SubmitFormRequest submitFormRequest) {
		this.submitFormRequest = submitFormRequest;
	}

	/**
	 * @return the formType
	 */
	public String getFormType() {
		return formType;
	}

	/**
	 * @param formType
	 *            the formType to set
	 */

	@XmlElement
	public void setFormType(String formType) {
		this.formType = formType;
	}
}
