package com.renrebex.grandroutes.bean;

/**
 * Reply of Qiniu/uploadToken; resultData is the upload token.
 */
public class Token {
    private String resultData;

    public String getResultData() {
        return resultData;
    }
}
