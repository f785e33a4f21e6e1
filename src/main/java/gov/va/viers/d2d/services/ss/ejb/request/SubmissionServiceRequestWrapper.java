/*
 * JAXB root element that holds a single SubmissionServiceRequest. Marshalling writes that request
 * as a child element, and unmarshalling fills it through the annotated setter.
 */
package gov.va.viers.d2d.services.ss.ejb.request;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Wrapper for the submission service request.
 */
@XmlRootElement
public class SubmissionServiceRequestWrapper {

    SubmissionServiceRequest submissionServiceRequest;

    public SubmissionServiceRequest getSubmissionServiceRequest(){
        return submissionServiceRequest;
    }

    @XmlElement
    public void setSubmissionServiceRequest(SubmissionServiceRequest submissionServiceRequest){
        this.submissionServiceRequest = submissionServiceRequest;
    }

}
