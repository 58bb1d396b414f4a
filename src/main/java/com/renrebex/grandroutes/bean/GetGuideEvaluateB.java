/*
 * Holds one review record: the reviewing buyer's names, portrait string and uid, several int
 * scores, a note and a time value. Everything is set and read through plain accessors with no
 * checks. Unlike Evaluate, it implements neither Serializable nor Parcelable.
 */
package com.renrebex.grandroutes.bean;

public class GetGuideEvaluateB {
    private String buyersFistName;
    private String buyersLastName;
    private String buyersPortraitUri;
    private int buyersUid;
    /**
     * The evaluate scores are ints whose setters do no range check, so any value, including a
     * negative one, is stored, and unset scores read as 0.
     */
    private int evaluateChange;
    private int evaluateComprehensive;
    private int evaluateEat;
    private int evaluateId;
    private int evaluateLive;
    /**
     * The note is kept exactly as given, so null stays null.
     */
    private String evaluateNote;
    /**
     * evaluateTime is a long, wider than the other numeric fields, so it holds values beyond int
     * range. Its unit and epoch are not fixed by this class.
     */
    private long evaluateTime;

    public void setBuyersFistName(String buyersFistName) {
        this.buyersFistName = buyersFistName;
    }

    public void setBuyersLastName(String buyersLastName) {
        this.buyersLastName = buyersLastName;
    }

    public void setBuyersPortraitUri(String buyersPortraitUri) {
        this.buyersPortraitUri = buyersPortraitUri;
    }

    public void setBuyersUid(int buyersUid) {
        this.buyersUid = buyersUid;
    }

    public void setEvaluateChange(int evaluateChange) {
        this.evaluateChange = evaluateChange;
    }

    public void setEvaluateComprehensive(int evaluateComprehensive) {
        this.evaluateComprehensive = evaluateComprehensive;
    }

    public void setEvaluateEat(int evaluateEat) {
        this.evaluateEat = evaluateEat;
    }

    public void setEvaluateId(int evaluateId) {
        this.evaluateId = evaluateId;
    }

    public void setEvaluateLive(int evaluateLive) {
        this.evaluateLive = evaluateLive;
    }

    public void setEvaluateNote(String evaluateNote) {
        this.evaluateNote = evaluateNote;
    }

    public void setEvaluateTime(long evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public String getBuyersFistName() {
        return buyersFistName;
    }

    public String getBuyersLastName() {
        return buyersLastName;
    }

    public String getBuyersPortraitUri() {
        return buyersPortraitUri;
    }

    public int getBuyersUid() {
        return buyersUid;
    }

    public int getEvaluateChange() {
        return evaluateChange;
    }

    public int getEvaluateComprehensive() {
        return evaluateComprehensive;
    }

    public int getEvaluateEat() {
        return evaluateEat;
    }

    public int getEvaluateId() {
        return evaluateId;
    }

    public int getEvaluateLive() {
        return evaluateLive;
    }

    public String getEvaluateNote() {
        return evaluateNote;
    }

    public long getEvaluateTime() {
        return evaluateTime;
    }
}
