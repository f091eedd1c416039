/*
 * Holds a list of records together with an error text, a status and a size, and gives the outer
 * bean value semantics through equals, hashCode and toString. status and size are stored boxed but
 * read through getters that return int and map null to 0. equals, hashCode and toString all go
 * through those getters, so an unset status behaves exactly like a status of 0. Both classes
 * implement Serializable.
 */
package com.jalvavik.bdsh.bean;

import java.io.Serializable;
import java.util.List;

public class PrinterListBean implements Serializable {

    private String error;
    private Integer status;
    private Integer size;
    private List<DataBean> data;

    /**
     * A subclass that overrides this can refuse equality; equals calls it on the other object so
     * that the check holds in both directions.
     */
    protected boolean canEqual(Object other) {
        return other instanceof PrinterListBean;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PrinterListBean)) {
            return false;
        }
        PrinterListBean other = (PrinterListBean) o;
        // Reverse check: if a subclass's canEqual rejects this object, the result is false even
        // though the instanceof test passed.
        if (!other.canEqual(this)) {
            return false;
        }
        String this$error = getError();
        String other$error = other.getError();
        if (this$error == null ? other$error != null : !this$error.equals(other$error)) {
            return false;
        }
        // Compares ints through the getters, so a null status on one side and 0 on the other count
        // as equal.
        if (getStatus() != other.getStatus()) {
            return false;
        }
        if (getSize() != other.getSize()) {
            return false;
        }
        List<DataBean> this$data = getData();
        List<DataBean> other$data = other.getData();
        // DataBean does not override equals, so two lists match only when they hold the same
        // instances in the same order, or when both are null.
        return this$data == null ? other$data == null : this$data.equals(other$data);
    }

    @Override
    public int hashCode() {
        String $error = getError();
        // Worked example with everything unset: a null error counts as 43, and (43+59)*59 = 6018;
        // adding status 0 and multiplying by 59 gives 355062, then size 0 is added; finally
        // 355062*59 + 43 for null data gives 20948701. The int arithmetic wraps silently on
        // overflow.
        int result = ((($error == null ? 43 : $error.hashCode()) + 59) * 59 + getStatus()) * 59 + getSize();
        List<DataBean> $data = getData();
        return result * 59 + ($data != null ? $data.hashCode() : 43);
    }

    @Override
    public String toString() {
        return "PrinterListBean(error=" + getError() + ", status=" + getStatus() + ", size=" + getSize() + ", data="
                + getData() + ")";
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getStatus() {
        return status == null ? 0 : status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSize() {
        return size == null ? 0 : size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record of the list. Its Integer fields are read through int getters that map null to 0,
     * so an unset isOpen, type, id, shopId or feTime reads as 0.
     */
    public static class DataBean implements Serializable{
        private String mkey; //售价易打印的mkey字段
        private String apikey;
        private String mobilePhone;
        private String partner;
        private String machine_code;
        private String username;
        private Integer feTime;
        private Integer id;
        private Integer shopId;
        private Integer type;
        private Integer isOpen;

        public String getMkey() {
            return mkey;
        }

        public void setMkey(String mkey) {
            this.mkey = mkey;
        }

        public int getIsOpen() {
            return isOpen == null ? 0 : isOpen;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }

        public String getApikey() {
            return apikey;
        }

        public void setApikey(String apikey) {
            this.apikey = apikey;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getPartner() {
            return partner;
        }

        public void setPartner(String partner) {
            this.partner = partner;
        }

        public int getFeTime() {
            return feTime == null ? 0 : feTime;
        }

        public void setFeTime(int feTime) {
            this.feTime = feTime;
        }

        public int getId() {
            return id == null ? 0 : id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getShopId() {
            return shopId == null ? 0 : shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public int getType() {
            return type == null ? 0 : type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMachine_code() {
            return machine_code;
        }

        public void setMachine_code(String machine_code) {
            this.machine_code = machine_code;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
