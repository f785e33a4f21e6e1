/*
 * Plain holder for the code, text and type of a submission service error.
 * SubmissionServiceException's three-string constructor fills all three fields through these
 * setters and exposes the result through getSoapFault.
 */
package gov.va.viers.d2d.services.ss.ejb.exception;

public class SubmissionServiceFault
{
    private String faultCode;

    private String faultText;

    private String faultType;

    public String getFaultCode()
    {
        return faultCode;
    }

    public void setFaultCode(String faultCode)
    {
        this.faultCode = faultCode;
    }

    public String getFaultText()
    {
        return faultText;
    }

    public void setFaultText(String faultText)
    {
        this.faultText = faultText;
    }

    public String getFaultType()
    {
        return faultType;
    }

    public void setFaultType(String faultType)
    {
        this.faultType = faultType;
    }
}
