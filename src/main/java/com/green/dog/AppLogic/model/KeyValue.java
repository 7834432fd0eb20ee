/*
 * Serializable holder for a string key and value, both null until set.
 */
package com.green.dog.AppLogic.model;

import java.io.Serializable;

public class KeyValue implements Serializable {

    protected String key;
    protected String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
