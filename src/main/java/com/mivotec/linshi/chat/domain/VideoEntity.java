/*
 * Public fields describing one recorded video: duration, file name, file path, size and ID.
 */
package com.mivotec.linshi.chat.domain;

public class VideoEntity {
    /**
     * 录制视屏时间
     */
    public int duration;
    /**
     * 录制视屏文件名：xxxx.mp4
     */
    public String title;
    /**
     * 录制视屏文件地址：
     */
    public String filePath;
    /**
     * 录制视屏文件大小
     */
    public int size;
    /**
     * 录制视屏编号
     */
    public int ID;
}
