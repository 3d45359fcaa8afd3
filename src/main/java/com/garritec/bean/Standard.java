package com.garritec.bean;

import java.io.Serializable;

/**
 * A curriculum standard a question is aligned to, shown under the explanation.
 */
public class Standard implements Serializable {

    private String header;
    private String description;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
