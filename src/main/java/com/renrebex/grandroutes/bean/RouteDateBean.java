/*
 * The top-level reply, with one entry in resultData for each date span and that span's
 * calendarState.
 */
package com.renrebex.grandroutes.bean;

import java.util.List;

/**
 * Reply of RouteCalendar/{routeId}/{yyyy-MM}: the day states of one month.
 */
public class RouteDateBean {
    private List<ResultDataEntity> resultData;

    public List<ResultDataEntity> getResultData() {
        return resultData;
    }

    public static class ResultDataEntity {
        private int calendarState;
        /**
         * Start and end are kept as received strings; nothing here parses them.
         */
        private String startDate;
        private String endDate;

        public int getCalendarState() {
            return calendarState;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
