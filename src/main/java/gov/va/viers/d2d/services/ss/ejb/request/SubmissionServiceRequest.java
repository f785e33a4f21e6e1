package gov.va.viers.d2d.services.ss.ejb.request;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Request class containing the information needed to submit a generic form
 * submission.
 */
@XmlRootElement
public class SubmissionServiceRequest implements Serializable {

    /**
     * Serializable ID field to support serialization of the payload.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Only originationId, submissionId, transmissionId, formType and senderIdentifier are marked
     * required. By default JAXB does not enforce required on unmarshal, so any of these fields may
     * still be null.
     */
    private String originationId;
    private String submissionId;
    private String transmissionId;
    private String requestId;
    private String originatingApplicationName; 
    private String originatingOrganizationName;
    private String formType;
    private String formVersion;
    /**
     * The field has the same name as its type. Inside this class, an unqualified SenderIdentifier
     * in an expression refers to the field, while in a type position it refers to the class.
     */
    private SenderIdentifier SenderIdentifier;

    /**
     * @return the originationId
     */
    @XmlElement(name="originationId", required=true)
    public String getOriginationId() {
        return originationId;
    }

    /**
     * @param originationId the originationId to set
     */
    public void setOriginationId(String originationId) {
        this.originationId = originationId;
    }

    /**
     * @return the submissionId
     */
    @XmlElement(name="submissionId", required=true)
    public String getSubmissionId() {
        return submissionId;
    }

    /**
     * @param submissionId the submissionId to set
     */
    public void setSubmissionId(String submissionId) {
        this.submissionId = submissionId;
    }

    /**
     * @return the transmissionId
     */
    @XmlElement(name="transmissionId", required=true)
    public String getTransmissionId() {
        return transmissionId;
    }

    /**
     * @param transmissionId the transmissionId to set
     */
    public void setTransmissionId(String transmissionId) {
        this.transmissionId = transmissionId;
    }

    /**
     * @return the requestId
     */
    public String getRequestId() {
        // Without an annotation, this property is still bound as an element named after the
        // property.
        return requestId;
    }

    /**
     * @param requestId the requestId to set
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * @return the originatingApplicationName
     */
    public String getOriginatingApplicationName() {
        return originatingApplicationName;
    }

    /**
     * @param originatingApplicationName the originatingApplicationName to set
     */
    public void setOriginatingApplicationName(String originatingApplicationName) {
        this.originatingApplicationName = originatingApplicationName;
    }

    /**
     * @return the originatingOrganizationName
     */
    public String getOriginatingOrganizationName() {
        return originatingOrganizationName;
    }

    /**
     * @param originatingOrganizationName the originatingOrganizationName to set
     */
    public void setOriginatingOrganizationName(String originatingOrganizationName) {
        this.originatingOrganizationName = originatingOrganizationName;
    }

    /**
     * @return the senderIdentifier
     */
    @XmlElement(name="senderIdentifier", required=true)
    public SenderIdentifier getSenderIdentifier(){
        // The element is named senderIdentifier, even though the field is capitalized, because the
        // annotation sets the name explicitly.
        return SenderIdentifier;
    }

    /**
     * @param senderIdentifier the senderIdentifier to set
     */
    public void setSenderIdentifier(SenderIdentifier senderIdentifier) {
        this.SenderIdentifier = senderIdentifier;
    }

    /**
     * @return the formType
     */
    @XmlElement(name="formType", required=true)
    public String getFormType() {
        return formType;
    }

    /**
     * @param formType the formType to set
     */
    public void setFormType(String formType) {
        this.formType = formType;
    }

    /**
     * @return the formVersion
     */
    public String getFormVersion() {
        // Not marked required, so the form version may be absent from the XML and null here.
        return formVersion;
    }

    /**
     * @param formVersion the formVersion to set
     */
    public void setFormVersion(String formVersion) {
        this.formVersion = formVersion;
    }
}
