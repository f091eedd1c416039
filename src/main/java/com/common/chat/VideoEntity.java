package com.common.chat;

public class VideoEntity {

    public  int ID;

    public int duration;

    public   String  filePath;

    public   int  size;

    public   String  title;
}
