package com.velrero.blackmirror.bean;

import java.io.Serializable;

/**
 * One help-centre question: its name (the question) and description (the answer).
 */
public class FAQBean implements Serializable {
    private String name;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
