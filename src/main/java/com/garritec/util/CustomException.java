/*
 * A checked exception that carries an error code, a title, a technical-error flag and a status
 * cause as well as the message or cause. Each constructor fills a different subset, and the other
 * fields keep their defaults (0, null, false) until a setter changes them.
 */
package com.garritec.util;

public class CustomException extends Exception {

    /**
     * An errorCode value that callers can pass to the int constructors.
     */
    public static final int UPGRADE_VERSION_ERROR = 10;

    private boolean isTechnicalError;
    private int errorCode;
    /**
     * statusCause can only be set through setStatusCause; no constructor takes it.
     */
    private String title, statusCause;

    public CustomException() {
    }

    public CustomException(int errorCode, String title, String message) {
        super(message);
        this.errorCode = errorCode;
        this.title = title;
    }

    /**
     * No message is passed, so getMessage returns null.
     */
    public CustomException(boolean isTechnicalError) {
        this.isTechnicalError = isTechnicalError;
    }

    public CustomException(String message) {
        super(message);
    }

    public CustomException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public CustomException(String message, String title) {
        super(message);
        this.title = title;
    }

    /**
     * Wraps ex as the cause; Throwable then takes the message from ex.toString().
     */
    public CustomException(Exception ex) {
        super(ex);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isTechnicalError() {
        return isTechnicalError;
    }

    public void setTechnicalError(boolean isTechnicalError) {
        this.isTechnicalError = isTechnicalError;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatusCause() {
        return statusCause;
    }

    public void setStatusCause(String statusCause) {
        this.statusCause = statusCause;
    }
}
