/*
 * Plain mutable holder for a submission outcome: identifiers of a submission plus a status, code
 * and text, each a String that may stay null. The class has no behaviour beyond its getters and
 * setters.
 */
package gov.va.viers.d2d.services.ss.ejb.response;

public class SubmissionServiceResponse{
	
	String originationId;
	String submissionId;
	String transmissionId;
	/**
	 * These three capitalised fields are reached through camel-case accessors such as
	 * getRequestId, so bean-based tools see the properties as requestId and so on.
	 */
	String RequestId;
	String OriginatingOrganizationName;
	String OriginatingApplicationName;

	/**
	 * Status, code and text are independent strings; nothing here checks their values or requires
	 * them to be set together.
	 */
	String status;
	String code;
	String text;

	
	public String getOriginationId() {
		return originationId;
	}

	public void setOriginationId(String originationId) {
		this.originationId = originationId;
	}

	public String getSubmissionId() {
		return submissionId;
	}

	public void setSubmissionId(String submissionId) {
		this.submissionId = submissionId;
	}

	public String getTransmissionId() {
		return transmissionId;
	}

	public void setTransmissionId(String transmissionId) {
		this.transmissionId = transmissionId;
	}


	public String getRequestId() {
		return RequestId;
	}

	public void setRequestId(String requestId) {
		RequestId = requestId;
	}

	public String getOriginatingOrganizationName() {
		return OriginatingOrganizationName;
	}

	public void setOriginatingOrganizationName(String originatingOrganizationName) {
		OriginatingOrganizationName = originatingOrganizationName;
	}

	public String getOriginatingApplicationName() {
		return OriginatingApplicationName;
	}

	public void setOriginatingApplicationName(String originatingApplicationName) {
		OriginatingApplicationName = originatingApplicationName;
	}



	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
