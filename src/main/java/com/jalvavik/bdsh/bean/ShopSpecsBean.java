/*
 * Describes one spec with its name, description, price, original price, a usage flag, its time
 * slots and its images. The class and both nested types implement Serializable, so a whole spec,
 * including its slot and image entries, can go through Java serialization as long as the list
 * objects themselves are serializable.
 */
package com.jalvavik.bdsh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 房屋(规格): 名称、价格、预约时间段和图片
 */
public class ShopSpecsBean implements Serializable {

    private Long id;
    private Long specsTypeId;
    private String name;
    private String descs;
    private Double price;
    private Double originalPrice;
    /**
     * isUsed is a primitive int, so it reads 0 when never set; the class gives its values no
     * meaning.
     */
    private int isUsed;
    private List<TimesBean> times;
    private List<ImagesBean> images;

    public Long getId() {
        return id;
    }

    public Long getSpecsTypeId() {
        return specsTypeId;
    }

    public String getName() {
        return name;
    }

    public String getDescs() {
        return descs;
    }

    public Double getPrice() {
        return price;
    }

    public Double getOriginalPrice() {
        return originalPrice;
    }

    public int getIsUsed() {
        return isUsed;
    }

    public List<TimesBean> getTimes() {
        return times;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    /**
     * TimesBean matches TimeBean field for field but is a separate, read-only type, so one cannot
     * be used in place of the other.
     */
    public static class TimesBean implements Serializable {

        private Long id;
        private String workTime;
        private int isUsed;

        public Long getId() {
            return id;
        }

        public String getWorkTime() {
            return workTime;
        }

        public int getIsUsed() {
            return isUsed;
        }
    }

    public static class ImagesBean implements Serializable {

        private Long id;
        private Long specsId;
        private String url;

        public Long getId() {
            return id;
        }

        public Long getSpecsId() {
            return specsId;
        }

        public String getUrl() {
            return url;
        }
    }
}
