package gov.va.viers.d2d.services.ss.ejb.exception;

/**
 * Exception thrown by the Submission Service. It carries either the root
 * cause exception or a SubmissionServiceFault with the error code, text and
 * type.
 */
public class SubmissionServiceException extends Exception
{
    private static final long serialVersionUID = 1L;
    
   /**
    * Set only by the code, message and type constructor. It stays null when the exception is built
    * with no arguments or from a cause, so callers of getSoapFault must handle null.
    */
   private SubmissionServiceFault soapFault;
   
    /**
     * default no parameter constructor
     */
    public SubmissionServiceException()
    {
        super();
    }
    /**
     * Root exception constructor
     * @param cause root cause exception
     */
    public SubmissionServiceException(Throwable cause)
    {
        super(cause);
    }
    /**
     *  Constructor where system of record information is unavailable
     *  
     * @param code code uniquely identifying the project and error condition
     * @param message Human readable description of the error
     * @param exceptionType Exception type
     */
    public SubmissionServiceException(String code, String message, String exceptionType)
    {
        // The message serves as both the exception message and the fault text, so getMessage() and
        // the fault always agree.
        super(message);
        soapFault = new SubmissionServiceFault();
        soapFault.setFaultText(message);
        soapFault.setFaultCode(code);
        soapFault.setFaultType(exceptionType);
    }

    public SubmissionServiceFault getSoapFault()
    {
        return soapFault;
    }
}
