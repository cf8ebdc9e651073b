package com.norvarel.game.words.common;

/**
 * Desction:游戏常量类
 */

public class GameConstants {
    //用于处理 失败等弹窗中点击广告按钮，后台的返回广告的类型
    //奖励广告返回类型 099--激励视频广告
    public static final String[] codes099 = new String[]{"099"};
    //奖励广告返回类型   001和003--banner广告
    public static final String[] codes001And003 = new String[]{"001","003"};
    //奖励广告返回类型  002--插屏广告
    public static final String[] codes002 = new String[]{"002"};
    //静默登录状态
    public static String silentLoginStatus = "silent_login_status";
    //存储在本地的关卡数据信息标识
    public static String localOfflinePrefix = "local_offline_";
}
