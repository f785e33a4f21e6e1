/*
 * Holds a submission sender's six string fields as a serializable bean, where each getter returns
 * whatever its setter last stored, or null until set.
 */
package gov.va.viers.d2d.services.ss.ejb.request;

import java.io.Serializable;

/**
 * The sender of a submission, as the polling service names it in the
 * senderIdentifier of a submission service request.
 */
public class SenderIdentifier implements Serializable {

    /**
     * Kept fixed so serialization reads back stored or sent instances as the same class version,
     * even after changes to the class that leave its fields compatible.
     */
    private static final long serialVersionUID = 1L;

    private String code;
    private String identifier;
    private String location;
    private String firstName;
    private String lastName;
    private String middleName;

    public String getCode() {
        return code;
    }

    /**
     * No setter checks, trims or converts its argument, so null and empty values are stored as
     * given.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }
}
