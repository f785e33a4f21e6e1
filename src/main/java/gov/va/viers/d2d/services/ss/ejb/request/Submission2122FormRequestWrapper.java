package gov.va.viers.d2d.services.ss.ejb.request;

import gov.va.viers._2122.schema.v1.SubmitFormRequest;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Wrapper for the 21-22 form submission request together with its form type.
 */
@XmlRootElement
public class Submission2122FormRequestWrapper {
    
    /**
     * The fields are package-private, so JAXB binds these values through the annotated setters and
     * their getters rather than the fields directly.
     */
    String formType;
    SubmitFormRequest submitFormRequest;
    
    /**
     * @return the submitFormRequest
     */
    public SubmitFormRequest getSubmitFormRequest() {
        // Null until set, including after unmarshalling XML that lacks this element.
        return submitFormRequest;
    }
    
    /**
     * Set the XML based submit form request.
     * 
     * @param submitFormRequest the form to be submitted.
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
     * @param formType the formType to set
     */
    @XmlElement
    public void setFormType(String formType) {
        this.formType = formType;
    }

}
