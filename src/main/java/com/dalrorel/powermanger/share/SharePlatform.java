/*
 * The platforms a share can target; ShareItem and both SDK mappings handle all four.
 */
package com.dalrorel.powermanger.share;

public enum SharePlatform {
    QQ, WEIXIN, CIRCLE, WEIBO
}
