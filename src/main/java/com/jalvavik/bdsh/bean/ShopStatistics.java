/*
 * Models a shop statistics response: status and error in the envelope, and an InfoBean with
 * account and daily money totals, today's order count, work and open flags, the popOneMoney,
 * monthPopTimes and weekPopTimes counters, work time and appointment dates. Counters and flags are
 * primitive ints and default to 0 when absent. Money values are boxed Doubles and stay null, so
 * callers must null-check them before unboxing.
 */
package com.jalvavik.bdsh.bean;

public class ShopStatistics {

    /**
     * status : 200
     * error :
     * info : {"account":1,"todayOrderCount":1,"todayMoney":100,"isWork":1}
     */

    private int status;
    private String error;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public static class InfoBean {
        /**
         * account : 1
         */

        private Double account;
        private Double todayMoney;
        private int isWork;
        /**
         * Since this is a primitive, a payload without isOpen leaves it at 0, which falls in the
         * non-1 case.
         */
        private int isOpen;//!=1为关店
        private int todayOrderCount;

        /**
         * popOneMoney is an int, unlike the Double money fields, so it holds only whole values.
         */
        private int popOneMoney;
        private int monthPopTimes;
        private int weekPopTimes;
        private String worktime;

        private Double fcAccount;
        private Double fcTodayMoney;

        private String appointmentDate;
        private String appointAfterDate;

        public int getIsOpen() {
            return isOpen;
        }

        /**
         * Returns this, so it can start a chain; the other setters return void.
         */
        public InfoBean setIsOpen(int isOpen) {
            this.isOpen = isOpen;
            return  this;
        }

        public int getMonthPopTimes() {
            return monthPopTimes;
        }

        public void setMonthPopTimes(int monthPopTimes) {
            this.monthPopTimes = monthPopTimes;
        }

        public String getAppointAfterDate() {
            return appointAfterDate;
        }

        public void setAppointAfterDate(String appointAfterDate) {
            this.appointAfterDate = appointAfterDate;
        }

        public String getAppointmentDate() {
            return appointmentDate;
        }

        public void setAppointmentDate(String appointmentDate) {
            this.appointmentDate = appointmentDate;
        }

        public int getTodayOrderCount() {
            return todayOrderCount;
        }

        public void setTodayOrderCount(int todayOrderCount) {
            this.todayOrderCount = todayOrderCount;
        }

        public int getIsWork() {
            return isWork;
        }

        public void setIsWork(int isWork) {
            this.isWork = isWork;
        }

        public Double getAccount() {
            return account;
        }

        public void setAccount(Double account) {
            this.account = account;
        }

        public Double getTodayMoney() {
            return todayMoney;
        }

        public void setTodayMoney(Double todayMoney) {
            this.todayMoney = todayMoney;
        }

        public int getPopOneMoney() {
            return popOneMoney;
        }

        public void setPopOneMoney(int popOneMoney) {
            this.popOneMoney = popOneMoney;
        }

        public int getWeekPopTimes() {
            return weekPopTimes;
        }

        public void setWeekPopTimes(int weekPopTimes) {
            this.weekPopTimes = weekPopTimes;
        }

        public String getWorktime() {
            return worktime;
        }

        public void setWorktime(String worktime) {
            this.worktime = worktime;
        }

        public Double getFcAccount() {
            return fcAccount;
        }

        public void setFcAccount(Double fcAccount) {
            this.fcAccount = fcAccount;
        }

        public Double getFcTodayMoney() {
            return fcTodayMoney;
        }

        public void setFcTodayMoney(Double fcTodayMoney) {
            this.fcTodayMoney = fcTodayMoney;
        }
    }
}
