/*
 * Models a print-settings response: an envelope of status, error and an InfoBean holding
 * isAutoPrint, printCount, id and printNote. The getters for printCount and isAutoPrint fill a
 * missing value with 0 and write it back, so reading them changes the stored state.
 */
package com.jalvavik.bdsh.bean;

public class ShopPrintSetting {


    /**
     * error :
     * status : 200
     * info : {"isAutoPrint":1,"printCount":1,"id":41}
     */

    private Integer status;
    private InfoBean info;
    private String error;

    public Integer getStatus() {
        return status;
    }

    /**
     * Unlike the other two setters, returns this so calls can chain.
     */
    public ShopPrintSetting setStatus(Integer status) {
        this.status = status;
        return this;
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
         * isAutoPrint : 1
         * printCount : 1
         * id : 41
         */

        private Integer isAutoPrint;
        private Integer printCount;
        private Long id;
        private String printNote;

        /**
         * Lazy default: if the payload lacked printCount, the first call stores 0 and returns it,
         * e.g. {"id":41} gives 0. After that the field is no longer null, so anything serialized
         * later carries 0 rather than null.
         */
        public Integer getPrintCount() {
            if (this.printCount == null) {
                printCount = 0;
            }
            return printCount;
        }

        public void setPrintCount(Integer printCount) {
            this.printCount = printCount;
        }

        /**
         * Same null-to-0 rule as getPrintCount: a missing isAutoPrint reads as 0, which callers
         * cannot tell apart from an explicit 0.
         */
        public Integer getIsAutoPrint() {
            if (this.isAutoPrint == null) {
                this.isAutoPrint = 0;
            }
            return isAutoPrint;
        }

        public void setIsAutoPrint(Integer isAutoPrint) {
            this.isAutoPrint = isAutoPrint;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getPrintNote() {
            return printNote;
        }

        public void setPrintNote(String printNote) {
            this.printNote = printNote;
        }
    }
}
