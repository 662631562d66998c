package com.valmerex.swagbag.SQLite.model;

/**
 * A phone contact as GetAllContacts reads it: name, last phone number and last email.
 */
public class ContactStore {
    /**
     * Each field holds one string, so a contact with several numbers or emails keeps only one of
     * each.
     */
    public String contactName;
    public String contactNumber;
    public String contactEmail;

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }
}
