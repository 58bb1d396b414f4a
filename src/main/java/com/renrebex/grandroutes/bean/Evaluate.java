/*
 * Holds one rating along with the rater's first name, last name and portrait string, and it
 * implements Serializable so it can be written with Java object serialization.
 */
package com.renrebex.grandroutes.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding,
 * removing or retyping a field changes that value, and previously serialized forms then fail to
 * deserialize.
 */
public class Evaluate implements Serializable{

    private int evaluateComprehensive;
    private String fistName;
    private String lastName;
    private String portraitUri;

    public int getEvaluateComprehensive() {
        return evaluateComprehensive;
    }

    public void setEvaluateComprehensive(int evaluateComprehensive) {
        this.evaluateComprehensive = evaluateComprehensive;
    }

    public String getFistName() {
        return fistName;
    }

    public void setFistName(String fistName) {
        this.fistName = fistName;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

}
