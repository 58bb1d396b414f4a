/*
 * Holds forty scalar values plus two boolean flags and moves them through an Android Parcel.
 * writeToParcel writes the forty fields in declaration order and then the two flags as bytes. The
 * protected Parcel constructor reads them back in exactly that order, and CREATOR calls that
 * constructor. Setters and getters only store and return values, with no checks. Any field added
 * or reordered must be changed in both writeToParcel and the Parcel constructor, at the same
 * position.
 */
package com.renrebex.grandroutes.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoB implements Parcelable {

    /**
     * Declared apart from the fields below but still parceled: written after wxopenid as a byte, 1
     * for true and 0 for false.
     */
    private boolean isCollectionRotue;//是否收藏过此行程
    private boolean isDeleteRotue;//是否显示删除图标

    /**
     * The getter keeps the field name as it is, and the setter adds an Is prefix, giving
     * setIsDeleteRotue; both only read or write the field.
     */
    public boolean isDeleteRotue() {
        return isDeleteRotue;
    }

    public void setIsDeleteRotue(boolean isDeleteRotue) {
        this.isDeleteRotue = isDeleteRotue;
    }

    /**
     * Returns false until setIsCollectionRotue(true) is called or a true byte is read from a
     * parcel.
     */
    public boolean isCollectionRotue() {
        return isCollectionRotue;
    }

    public void setIsCollectionRotue(boolean isCollectionRotue) {
        this.isCollectionRotue = isCollectionRotue;
    }

    /**
     * writeToParcel and the Parcel constructor follow the declaration order from here through
     * wxopenid, so this order is the parcel layout.
     */
    private String address;
    private String aliopenid;
    private String alipay;
    /**
     * birthday, ctime and lastTime are longs passed through unchanged. This class does no time
     * conversion, so their unit is whatever the caller set.
     */
    private long birthday;
    /**
     * buyersComprehensive is an int but providersComprehensive is a double, parceled with writeInt
     * and writeDouble. Changing either type means changing the matching read too.
     */
    private int buyersComprehensive;
    private String city;
    private String clientid;
    private String country;
    private long ctime;
    private String drivingLicenseImg;
    private String education;
    private String email;
    private String fistName;
    /**
     * Any int is accepted; no range is checked.
     */
    private int gender;
    private String guidedLicenseImg;
    private String height;
    /**
     * idCard and idcard are two separate fields that differ only in case. Each has its own setter,
     * getter and parcel slot, written one after the other, and setting one leaves the other
     * untouched.
     */
    private String idCard;
    private String idcard;
    /**
     * These is-prefixed values are Strings, not booleans, so they can hold null or any text and
     * are parceled with writeString.
     */
    private String isDrivingLicense;
    private String isGuidedLicense;
    private String isIdcardImg;
    private String isIdcardValidate;
    private String isStudentLicense;
    private String isTranslationLicense;
    private String lastName;
    private long lastTime;
    private String occupation;
    private String passwd;
    private String personalProfile;
    private String phone;
    /**
     * portraitUri is a plain String; nothing here checks that it is a valid URI.
     */
    private String portraitUri;
    private double providersComprehensive;
    private String qqopenid;
    private String school;
    private String shareCode;
    private String studentLicenseImg;
    private String translationLicenseImg;
    /**
     * uid is parceled with writeInt near the end, between translationLicenseImg and wbopenid.
     */
    private int uid;
    private String wbopenid;
    private String wxopenid;


    /**
     * Each setter stores its argument as given, including null, with no validation.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAliopenid(String aliopenid) {
        this.aliopenid = aliopenid;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setBuyersComprehensive(int buyersComprehensive) {
        this.buyersComprehensive = buyersComprehensive;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setDrivingLicenseImg(String drivingLicenseImg) {
        this.drivingLicenseImg = drivingLicenseImg;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFistName(String fistName) {
        this.fistName = fistName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGuidedLicenseImg(String guidedLicenseImg) {
        this.guidedLicenseImg = guidedLicenseImg;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIsDrivingLicense(String isDrivingLicense) {
        this.isDrivingLicense = isDrivingLicense;
    }

    public void setIsGuidedLicense(String isGuidedLicense) {
        this.isGuidedLicense = isGuidedLicense;
    }

    public void setIsIdcardImg(String isIdcardImg) {
        this.isIdcardImg = isIdcardImg;
    }

    public void setIsIdcardValidate(String isIdcardValidate) {
        this.isIdcardValidate = isIdcardValidate;
    }

    public void setIsStudentLicense(String isStudentLicense) {
        this.isStudentLicense = isStudentLicense;
    }

    public void setIsTranslationLicense(String isTranslationLicense) {
        this.isTranslationLicense = isTranslationLicense;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setPersonalProfile(String personalProfile) {
        this.personalProfile = personalProfile;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public void setProvidersComprehensive(double providersComprehensive) {
        this.providersComprehensive = providersComprehensive;
    }

    public void setQqopenid(String qqopenid) {
        this.qqopenid = qqopenid;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public void setStudentLicenseImg(String studentLicenseImg) {
        this.studentLicenseImg = studentLicenseImg;
    }

    public void setTranslationLicenseImg(String translationLicenseImg) {
        this.translationLicenseImg = translationLicenseImg;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setWbopenid(String wbopenid) {
        this.wbopenid = wbopenid;
    }

    public void setWxopenid(String wxopenid) {
        this.wxopenid = wxopenid;
    }

    /**
     * Each getter returns the stored value; unset Strings are null and unset numbers are 0.
     */
    public String getAddress() {
        return address;
    }

    public String getAliopenid() {
        return aliopenid;
    }

    public String getAlipay() {
        return alipay;
    }

    public long getBirthday() {
        return birthday;
    }

    public int getBuyersComprehensive() {
        return buyersComprehensive;
    }

    public String getCity() {
        return city;
    }

    public String getClientid() {
        return clientid;
    }

    public String getCountry() {
        return country;
    }

    public long getCtime() {
        return ctime;
    }

    public String getDrivingLicenseImg() {
        return drivingLicenseImg;
    }

    public String getEducation() {
        return education;
    }

    public String getEmail() {
        return email;
    }

    public String getFistName() {
        return fistName;
    }

    public int getGender() {
        return gender;
    }

    public String getGuidedLicenseImg() {
        return guidedLicenseImg;
    }

    public String getHeight() {
        return height;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getIsDrivingLicense() {
        return isDrivingLicense;
    }

    public String getIsGuidedLicense() {
        return isGuidedLicense;
    }

    public String getIsIdcardImg() {
        return isIdcardImg;
    }

    public String getIsIdcardValidate() {
        return isIdcardValidate;
    }

    public String getIsStudentLicense() {
        return isStudentLicense;
    }

    public String getIsTranslationLicense() {
        return isTranslationLicense;
    }

    public String getLastName() {
        return lastName;
    }

    public long getLastTime() {
        return lastTime;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getPersonalProfile() {
        return personalProfile;
    }

    public String getPhone() {
        return phone;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public double getProvidersComprehensive() {
        return providersComprehensive;
    }

    public String getQqopenid() {
        return qqopenid;
    }

    public String getSchool() {
        return school;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getStudentLicenseImg() {
        return studentLicenseImg;
    }

    public String getTranslationLicenseImg() {
        return translationLicenseImg;
    }

    public int getUid() {
        return uid;
    }

    public String getWbopenid() {
        return wbopenid;
    }

    public String getWxopenid() {
        return wxopenid;
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence of writes is the parcel layout. For example, inserting a writeString before
     * birthday without a matching read would make readLong at birthday consume the string's bytes
     * and shift every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.aliopenid);
        dest.writeString(this.alipay);
        // Longs and ints are written with their own typed calls; a type mismatch against the reads
        // in the constructor misaligns everything after it.
        dest.writeLong(this.birthday);
        dest.writeInt(this.buyersComprehensive);
        dest.writeString(this.city);
        dest.writeString(this.clientid);
        dest.writeString(this.country);
        dest.writeLong(this.ctime);
        dest.writeString(this.drivingLicenseImg);
        dest.writeString(this.education);
        dest.writeString(this.email);
        dest.writeString(this.fistName);
        dest.writeInt(this.gender);
        dest.writeString(this.guidedLicenseImg);
        dest.writeString(this.height);
        dest.writeString(this.idCard);
        dest.writeString(this.idcard);
        dest.writeString(this.isDrivingLicense);
        dest.writeString(this.isGuidedLicense);
        dest.writeString(this.isIdcardImg);
        dest.writeString(this.isIdcardValidate);
        dest.writeString(this.isStudentLicense);
        dest.writeString(this.isTranslationLicense);
        dest.writeString(this.lastName);
        dest.writeLong(this.lastTime);
        dest.writeString(this.occupation);
        dest.writeString(this.passwd);
        dest.writeString(this.personalProfile);
        dest.writeString(this.phone);
        dest.writeString(this.portraitUri);
        // Written with writeDouble, so the constructor must use readDouble at this position.
        dest.writeDouble(this.providersComprehensive);
        dest.writeString(this.qqopenid);
        dest.writeString(this.school);
        dest.writeString(this.shareCode);
        dest.writeString(this.studentLicenseImg);
        dest.writeString(this.translationLicenseImg);
        dest.writeInt(this.uid);
        dest.writeString(this.wbopenid);
        dest.writeString(this.wxopenid);
        // The two flags go last, each as one byte; the constructor turns them back into booleans
        // with readByte() != 0.
        dest.writeByte(this.isCollectionRotue ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDeleteRotue ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every field at its default (null, 0, 0.0 or false) for callers that fill it through
     * setters.
     */
    public UserInfoB() {
    }

    /**
     * Called by CREATOR.createFromParcel. It reads each value with the same type and in the same
     * order that writeToParcel wrote it.
     */
    protected UserInfoB(Parcel in) {
        this.address = in.readString();
        this.aliopenid = in.readString();
        this.alipay = in.readString();
        // readLong here must match writeLong(birthday); the same pairing of type and position
        // holds for every line in this constructor.
        this.birthday = in.readLong();
        this.buyersComprehensive = in.readInt();
        this.city = in.readString();
        this.clientid = in.readString();
        this.country = in.readString();
        this.ctime = in.readLong();
        this.drivingLicenseImg = in.readString();
        this.education = in.readString();
        this.email = in.readString();
        this.fistName = in.readString();
        this.gender = in.readInt();
        this.guidedLicenseImg = in.readString();
        this.height = in.readString();
        this.idCard = in.readString();
        // Reads idcard right after idCard, matching their write order; swapping these two lines
        // would silently swap the values.
        this.idcard = in.readString();
        this.isDrivingLicense = in.readString();
        this.isGuidedLicense = in.readString();
        this.isIdcardImg = in.readString();
        this.isIdcardValidate = in.readString();
        this.isStudentLicense = in.readString();
        this.isTranslationLicense = in.readString();
        this.lastName = in.readString();
        this.lastTime = in.readLong();
        this.occupation = in.readString();
        this.passwd = in.readString();
        this.personalProfile = in.readString();
        this.phone = in.readString();
        this.portraitUri = in.readString();
        this.providersComprehensive = in.readDouble();
        this.qqopenid = in.readString();
        this.school = in.readString();
        this.shareCode = in.readString();
        this.studentLicenseImg = in.readString();
        this.translationLicenseImg = in.readString();
        this.uid = in.readInt();
        this.wbopenid = in.readString();
        this.wxopenid = in.readString();
        // Any nonzero byte becomes true, so 1 reads back as true and 0 as false.
        this.isCollectionRotue = in.readByte() != 0;
        this.isDeleteRotue = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field to rebuild UserInfoB objects from a Parcel.
     */
    public static final Parcelable.Creator<UserInfoB> CREATOR = new Parcelable.Creator<UserInfoB>() {
        @Override
        public UserInfoB createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which consumes the values in write
            // order.
            return new UserInfoB(source);
        }

        // newArray returns an array of the requested size whose elements are all null.
        @Override
        public UserInfoB[] newArray(int size) {
            return new UserInfoB[size];
        }
    };

}
