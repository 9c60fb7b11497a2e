/*
 * Holds the channels and contents that ShareDialog.Builder adds. ShareItem.buildItems later pairs
 * the two lists one to one by position.
 */
package com.dalrorel.powermanger.share;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ShareConfig {

    public Context context;
    public List<ShareChannel> channels;
    public List<ShareContent> contents;


    public ShareConfig(Context context) {
        this.context = context;
        channels = new ArrayList<>();
        contents = new ArrayList<>();
    }

    /**
     * The inverse of the mapping in ShareChannel's listener: CIRCLE becomes WEIXIN_CIRCLE and
     * WEIBO becomes SINA. A null platform gives null.
     */
    public static SHARE_MEDIA toUmengPlatform(SharePlatform platform) {
        SHARE_MEDIA media = null;
        if(platform == SharePlatform.QQ){
            media = SHARE_MEDIA.QQ;
        }else if(platform == SharePlatform.WEIXIN){
            media = SHARE_MEDIA.WEIXIN;
        }else if(platform == SharePlatform.CIRCLE){
            media = SHARE_MEDIA.WEIXIN_CIRCLE;
        }else if(platform == SharePlatform.WEIBO){
            media = SHARE_MEDIA.SINA;
        }
        return  media;
    }
}
