/*
 * Holds fistName, lastName, portraitUri and uid for one entry, with plain setters and getters and
 * no checks. These names match fields of UserInfoB, but no conversion between the two exists here,
 * and unlike UserInfoB this class is not Parcelable.
 */
package com.renrebex.grandroutes.bean;

public class VisitUserListEntity {

	private String fistName;
	private String lastName;
	private String portraitUri;
	private int uid;

	public void setFistName(String fistName) {
		this.fistName = fistName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setPortraitUri(String portraitUri) {
		this.portraitUri = portraitUri;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getFistName() {
		return fistName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getPortraitUri() {
		return portraitUri;
	}

	public int getUid() {
		return uid;
	}
}
