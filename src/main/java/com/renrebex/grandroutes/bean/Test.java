/*
 * Holds a list of Plan objects under resultData, read and replaced through its getter and setter.
 */
package com.renrebex.grandroutes.bean;

import java.util.List;

public class Test {
	private List<Plan> resultData;

	public List<Plan> getResultData() {
		return resultData;
	}

	public void setResultData(List<Plan> resultData) {
		this.resultData = resultData;
	}
}
