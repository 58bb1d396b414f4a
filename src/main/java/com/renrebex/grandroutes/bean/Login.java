/*
 * Holds one user's account and profile record as plain mutable properties: names, contact and
 * address details, several openid strings, a password string, two int totals, and license flags,
 * most of them paired with an image field. Each of the forty private fields has exactly one public
 * setter and one getter that store or return it directly. None of them validates, converts or
 * derives anything, so later reads return exactly what a caller or deserializer put in. No
 * constructor is declared, so the implicit no-argument one leaves every String null and every int
 * 0 until a setter runs.
 */
package com.renrebex.grandroutes.bean;

/**
 * No equals, hashCode or toString is overridden, so two instances holding identical values compare
 * unequal and print as default object identities.
 */
public class Login {

    private String alipay;
    /**
     * An int, so a gender that was never set reads as 0 and cannot be told apart from an explicit
     * 0 by getGender.
     */
    private int gender;
    private String city;
    private String personalProfile;
    private String address;
    /**
     * Times in this class (ctime, lastTime, birthday) are Strings, unlike the long ctime in the
     * order beans, so they come back exactly as stored with no parsing or format check.
     */
    private String ctime;
    /**
     * Defaults to 0 before setUid is called, the same value getUid returns for an unset record.
     */
    private int uid;
    private String portraitUri;
    private String aliopenid;
    private String email;
    private String fistName;
    private String phone;
    /**
     * Kept as the exact String passed to setPasswd and returned unchanged by getPasswd; the class
     * applies no transformation to it.
     */
    private String passwd;
    /**
     * Both totals are int and read 0 until set, so a 0 here may mean either an explicit zero or a
     * value that was never filled in.
     */
    private int buyersComprehensive;
    private int providersComprehensive;
    private String shareCode;
    /**
     * The is-prefixed flags here are Strings, so unset they read null and callers compare them as
     * text.
     */
    private String isIdcardImg;
    private String studentLicenseImg;
    private String drivingLicenseImg;
    private String translationLicenseImg;
    private String guidedLicenseImg;
    private String lastName;
    private String wbopenid;
    private String country;
    private String occupation;
    private String education;
    private String qqopenid;
    private String clientid;
    private String wxopenid;
    private String isStudentLicense;
    private String isTranslationLicense;
    /**
     * The only is-prefixed flag typed int: unset it reads 0 rather than null, and callers compare
     * it numerically while the sibling flags are compared as text.
     */
    private int isIdcardValidate;
    private String isGuidedLicense;
    private String isDrivingLicense;
    /**
     * Separate from idCard below, which differs only in letter case; setIdcard/getIdcard and
     * setIdCard/getIdCard touch different fields, so a value written through one pair is never
     * seen through the other.
     */
    private String idcard;
    private String height;
    private String school;
    /**
     * Independent storage from idcard above; filling one leaves the other null.
     */
    private String idCard;
    private String lastTime;
    private String birthday;


    /**
     * Setters need no particular order and each overwrites only its own field, so calling one
     * twice keeps the last value.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGuidedLicenseImg(String guidedLicenseImg) {
        this.guidedLicenseImg = guidedLicenseImg;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIsIdcardImg(String isIdcardImg) {
        this.isIdcardImg = isIdcardImg;
    }

    public void setDrivingLicenseImg(String drivingLicenseImg) {
        this.drivingLicenseImg = drivingLicenseImg;
    }

    public void setQqopenid(String qqopenid) {
        this.qqopenid = qqopenid;
    }

    public void setBuyersComprehensive(int buyersComprehensive) {
        this.buyersComprehensive = buyersComprehensive;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setIsTranslationLicense(String isTranslationLicense) {
        this.isTranslationLicense = isTranslationLicense;
    }

    public void setIsIdcardValidate(int isIdcardValidate) {
        this.isIdcardValidate = isIdcardValidate;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setIsStudentLicense(String isStudentLicense) {
        this.isStudentLicense = isStudentLicense;
    }

    public void setPersonalProfile(String personalProfile) {
        this.personalProfile = personalProfile;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setAliopenid(String aliopenid) {
        this.aliopenid = aliopenid;
    }

    public void setWxopenid(String wxopenid) {
        this.wxopenid = wxopenid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWbopenid(String wbopenid) {
        this.wbopenid = wbopenid;
    }

    public void setProvidersComprehensive(int providersComprehensive) {
        this.providersComprehensive = providersComprehensive;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setFistName(String fistName) {
        this.fistName = fistName;
    }

    public void setStudentLicenseImg(String studentLicenseImg) {
        this.studentLicenseImg = studentLicenseImg;
    }

    public void setIsGuidedLicense(String isGuidedLicense) {
        this.isGuidedLicense = isGuidedLicense;
    }

    public void setIsDrivingLicense(String isDrivingLicense) {
        this.isDrivingLicense = isDrivingLicense;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setTranslationLicenseImg(String translationLicenseImg) {
        this.translationLicenseImg = translationLicenseImg;
    }

    /**
     * Getters return the stored reference or primitive directly, so any String field that was
     * never set yields null.
     */
    public String getBirthday() {
        return birthday;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getLastName() {
        return lastName;
    }

    public String getCountry() {
        return country;
    }

    public String getGuidedLicenseImg() {
        return guidedLicenseImg;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getEducation() {
        return education;
    }

    public String getClientid() {
        return clientid;
    }

    /**
     * Returns 0 for a record whose gender was never set.
     */
    public int getGender() {
        return gender;
    }

    public String getCity() {
        return city;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIsIdcardImg() {
        return isIdcardImg;
    }

    public String getDrivingLicenseImg() {
        return drivingLicenseImg;
    }

    public String getQqopenid() {
        return qqopenid;
    }

    public int getBuyersComprehensive() {
        return buyersComprehensive;
    }

    public int getUid() {
        return uid;
    }

    public String getIsTranslationLicense() {
        return isTranslationLicense;
    }

    /**
     * Returns 0 when setIsIdcardValidate was never called, whereas the String is-flags return null
     * in that case.
     */
    public int getIsIdcardValidate() {
        return isIdcardValidate;
    }

    public String getSchool() {
        return school;
    }

    public String getIsStudentLicense() {
        return isStudentLicense;
    }

    public String getPersonalProfile() {
        return personalProfile;
    }

    public String getCtime() {
        return ctime;
    }

    public String getAliopenid() {
        return aliopenid;
    }

    public String getWxopenid() {
        return wxopenid;
    }

    public String getEmail() {
        return email;
    }

    public String getHeight() {
        return height;
    }

    public String getWbopenid() {
        return wbopenid;
    }

    public int getProvidersComprehensive() {
        return providersComprehensive;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public String getAddress() {
        return address;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getFistName() {
        return fistName;
    }

    public String getStudentLicenseImg() {
        return studentLicenseImg;
    }

    public String getIsGuidedLicense() {
        return isGuidedLicense;
    }

    public String getIsDrivingLicense() {
        return isDrivingLicense;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns the same String that setPasswd stored, with no masking.
     */
    public String getPasswd() {
        return passwd;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getTranslationLicenseImg() {
        return translationLicenseImg;
    }
}
