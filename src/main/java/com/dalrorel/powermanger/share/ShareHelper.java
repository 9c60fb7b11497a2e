/*
 * A lazily created singleton that also holds fixed constants describing the app for sharing. share
 * only hands the content to the channel, and the channel does its own type and validity checks.
 */
package com.dalrorel.powermanger.share;

import com.dalrorel.powermanger.R;

public class ShareHelper {


    public static final String appName = "动力管家";//APP名称
    public static final String appDescription = "示例商城提供了一种全新的消费方式，汇聚了奢侈品、机票、酒店、定制旅游、高尔夫订场、鲜花全球购等等服务模块，为您提供了高品质的奢侈服务。猛戳:http://a.app.qq.com/o/simple.jsp?pkgname=com.example.shop&g_f=991653";//简介
    public static final int appIcon = R.mipmap.ic_launcher;//应用的icon
    public static final String appUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.shop&g_f=991653";//下载app的url

    private ShareHelper() {
    }

    private static ShareHelper instance;

    public static ShareHelper getInstance() {
        // Created on the first call and reused after that.
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * Returns nothing; the outcome arrives only through the channel's listener.
     */
    public void share(ShareChannel channel, ShareContent content) {
        channel.share(content);
    }
}
