package com.renrebex.grandroutes.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The days of a route in the route editor's older day/spot model.
 */
public class RouteContent implements Serializable {
    private List<Day> dayList;

    public List<Day> getDayList() {
        return dayList;
    }

    public void setDayList(List<Day> dayList) {
        this.dayList = dayList;
    }
}
