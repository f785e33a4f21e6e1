package gov.va.viers.d2d.services.ss.ejb.exception;

/**
 * Exception thrown when the VDC wrapper service answers a request with a
 * failure status. It carries the status, code and text of that answer.
 */
public class VDCFailureException extends Exception
{
    private static final long serialVersionUID = 1L;

    private String code;

    private String status;

    private String text;

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }
}
