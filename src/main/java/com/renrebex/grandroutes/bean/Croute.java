/*
 * Wraps a single list of RouteB items under resultData; the getter returns that list itself, which
 * is null until it is set.
 */
package com.renrebex.grandroutes.bean;

import java.util.List;

public class Croute {

    private List<RouteB> resultData;

    public List<RouteB> getResultData() {
        return resultData;
    }

    public void setResultData(List<RouteB> resultData) {
        this.resultData = resultData;
    }
}
