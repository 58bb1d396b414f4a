/*
 * Wraps a list of Scenic items under resultData; the getter returns that same list, which is null
 * until the setter runs.
 */
package com.renrebex.grandroutes.bean;

import java.util.List;

public class AllScenic {

    private List<Scenic> resultData;

    public List<Scenic> getResultData() {
        return resultData;
    }

    public void setResultData(List<Scenic> resultData) {
        this.resultData = resultData;
    }


}
