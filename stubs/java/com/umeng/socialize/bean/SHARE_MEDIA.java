package com.umeng.socialize.bean;

/** Stand-in for UMeng's SHARE_MEDIA (not served by any registry here): the share targets. */
public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE, SINA
}
