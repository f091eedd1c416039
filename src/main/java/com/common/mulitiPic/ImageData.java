/*
 * Static lists shared between screens: three edited target lists, each normally ending with an
 * add-photo placeholder, plus the latest album scan.
 */
package com.common.mulitiPic;

import java.util.ArrayList;
import java.util.List;

public class ImageData {

   public static List<ImageItem> displayImageList = new ArrayList<ImageItem>();
   public static List<ImageItem> detailImageList = new ArrayList<ImageItem>();
   public static List<ImageItem> customerImageList = new ArrayList<ImageItem>();
    // 相册扫描结果，第一项为拍照入口
   public static List<ImageItem> selectedImageList = new ArrayList<ImageItem>();
}
