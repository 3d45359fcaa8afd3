/*
 * Holds one annotation's span, type and display flags; only text and updatedText can be set.
 */
package com.garritec.bean;

public class Annotation {

    private int id;
    private int start;
    private int end;
    private int type;
    private int typeid;
    private String text;
    private String elementDiv;
    private int highLightcolor;
    private boolean currentState;
    private boolean isAddMode;
    private boolean isMergedText;

    /**
     * Transient, so Gson skips it by default: it is neither read from JSON nor written to it.
     */
    private transient String updatedText;

    public String getText() {
        // A null text comes back as the empty string, so callers need no null check.
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public boolean isAddMode() {
        return isAddMode;
    }

    public int getType() {
        return type;
    }

    public boolean isMergedText() {
        return isMergedText;
    }

    public String getUpdatedText() {
        return updatedText;
    }

    public void setUpdatedText(String updatedText) {
        this.updatedText = updatedText;
    }
}
