/*
 * Plain mutable holder for a subject line and body text, both null until set; Serializable, so it
 * can be written out as one object.
 */
package com.garritec.bean;

import java.io.Serializable;

/**
 * An e-mail the app sends to support through api/Qbank/sendEmail.
 */
public class Email implements Serializable {

    private String subject;
    private String emailBody;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getEmailBody() {
        return emailBody;
    }

    public void setEmailBody(String emailBody) {
        this.emailBody = emailBody;
    }
}
