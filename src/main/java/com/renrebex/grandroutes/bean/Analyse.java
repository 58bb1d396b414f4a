/*
 * Holds a set of summary figures: two incomes, several counts and a list of visit-user entries.
 * Values go in through setters and come back through getters, and the class adds no logic of its
 * own. Int fields that are never set read as 0, and the list and the Object field read as null.
 */
package com.renrebex.grandroutes.bean;

import java.util.List;

public class Analyse {

    /**
     * Typed as Object, so whatever value is set is stored and returned unchanged, and callers must
     * check or cast its runtime type themselves.
     */
    private Object evaluateComprehensive;
    private int monthlyIncome;
    private int sameMonthCount;
    private int unWithdrawals;
    private int visitUserCount;
    private int yearlyIncome;
    /**
     * The getter hands back this very list, not a copy, so edits made through it change this
     * object's state.
     */
    private List<VisitUserListEntity> visitUserList;

    public void setEvaluateComprehensive(Object evaluateComprehensive) {
        this.evaluateComprehensive = evaluateComprehensive;
    }

    public void setMonthlyIncome(int monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    public void setSameMonthCount(int sameMonthCount) {
        this.sameMonthCount = sameMonthCount;
    }

    public void setUnWithdrawals(int unWithdrawals) {
        this.unWithdrawals = unWithdrawals;
    }

    public void setVisitUserCount(int visitUserCount) {
        this.visitUserCount = visitUserCount;
    }

    public void setYearlyIncome(int yearlyIncome) {
        this.yearlyIncome = yearlyIncome;
    }

    public void setVisitUserList(List<VisitUserListEntity> visitUserList) {
        this.visitUserList = visitUserList;
    }

    public Object getEvaluateComprehensive() {
        return evaluateComprehensive;
    }

    public int getMonthlyIncome() {
        return monthlyIncome;
    }

    public int getSameMonthCount() {
        return sameMonthCount;
    }

    public int getUnWithdrawals() {
        return unWithdrawals;
    }

    public int getVisitUserCount() {
        return visitUserCount;
    }

    public int getYearlyIncome() {
        return yearlyIncome;
    }

    public List<VisitUserListEntity> getVisitUserList() {
        return visitUserList;
    }


}
