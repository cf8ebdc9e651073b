package com.norvarel.game.words.common;

import com.google.gson.annotations.SerializedName;

/**
 * Desction:用于对关卡下载数据的缓存
 */

public class FileInfo {
    //文件名
     @SerializedName("fileName")
   public String fileName;
    //路径名
     @SerializedName("path")
   public String path;
    //校验码
     @SerializedName("md5")
   public String md5;
}
