/*
 * Plain image record with public mutable fields and no behavior.
 */
package com.solsanex.ndt.model;

public class Image {
    public String id;
    public String md5;
    public String path;
    public String compressed;
    public String name; // 图片名字
    public long   length; // 图片文件的总长度
}
