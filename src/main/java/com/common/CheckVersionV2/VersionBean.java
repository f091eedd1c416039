/*
 * Holds a parsed version-check reply: a status code plus an info block with the current version
 * code, show and force flags, and the update URL. There are no setters or constructors, and the
 * boxed Integer fields stay null until set from outside, so check them before unboxing.
 */
package com.common.CheckVersionV2;

/**
 * 检查新版本的返回结果
 * 接口: /action/version/get
 */
public class VersionBean {

    /**
     * status : 1
     * info : {...}
     */

    private Integer status;
    private InfoBean info;

    public Integer getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String currVersionCode;
        private Integer isShow;
        private Integer isForce;
        private String updateUrl;

        public String getCurrVersionCode() {
            return currVersionCode;
        }

        public Integer getIsShow() {
            return isShow;
        }

        public Integer getIsForce() {
            return isForce;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }
    }
}
