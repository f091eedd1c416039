/*
 * Serializable value object for one grid or list cell: either a photo with its path, name and
 * rotation degree, or a special entry marked by a camera or add-photo drawable id.
 */
package com.common.mulitiPic;

import java.io.Serializable;

public class ImageItem implements Serializable{

    /**
     * Non-zero on the camera entry built by AlbumScanner and on captured photos; 0 on plain
     * scanned images.
     */
    private int cameraPhoto;

    /**
     * Drawable id, set only on the trailing add-photo placeholder.
     */
    private int addPhoto;

    private String OriginalPath;

    private String name;

    /**
     * Rotation value that CompressImage.readPictureDegree returned for the file.
     */
    private int degree;

    /**
     * Boxed, so getSelect returns null until setSelect is called; toString leaves it out.
     */
    private Boolean isSelect;

    public ImageItem() {

    }

    public int getCameraPhoto() {
        return cameraPhoto;
    }

    public void setCameraPhoto(int cameraPhoto) {
        this.cameraPhoto = cameraPhoto;
    }

    public int getAddPhoto() {
        return addPhoto;
    }

    public void setAddPhoto(int addPhoto) {
        this.addPhoto = addPhoto;
    }

    public String getOriginalPath() {
        return OriginalPath;
    }

    public void setOriginalPath(String originalPath) {
        OriginalPath = originalPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    @Override
    public String toString() {
        return "ImageItem{" +
                "cameraPhoto=" + cameraPhoto +
                ", addPhoto=" + addPhoto +
                ", OriginalPath='" + OriginalPath + '\'' +
                ", name='" + name + '\'' +
                ", degree=" + degree +
                '}';
    }

    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }
}
