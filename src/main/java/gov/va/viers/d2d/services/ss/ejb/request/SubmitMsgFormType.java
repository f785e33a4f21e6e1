package gov.va.viers.d2d.services.ss.ejb.request;

/**
 * Holder passed to SSJMSClient, which sends formXml as the message body and formType as a string
 * property.
 */
public class SubmitMsgFormType {
	
	String formType;
	String formXml;
	/**
	 * @return the formType
	 */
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
	 * @return the formXml
	 */
	public String getFormXml() {
		return formXml;
	}
	/**
	 * @param formXml the formXml to set
	 */
	public void setFormXml(String formXml) {
		this.formXml = formXml;
	}
	
	

}
