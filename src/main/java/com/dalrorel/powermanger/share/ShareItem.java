/*
 * One cell of the share grid: a channel, the content it will send, and the icon and title
 * resources chosen from that content's platform. buildItems creates the cells by position, pairing
 * the i-th channel with the i-th content.
 */
package com.dalrorel.powermanger.share;

import com.dalrorel.powermanger.R;

import java.util.ArrayList;
import java.util.List;

public class ShareItem {

    public int iconRes;

    public int titleRes;

    public ShareChannel channel;

    public ShareContent content;

    /**
     * Loops over channels, so contents must have at least as many entries or get throws
     * IndexOutOfBoundsException; extra contents are ignored. Nothing checks that the channel
     * matches the content's class; a mismatch only logs a warning at share time. Channels [Weixin,
     * Circle] with contents [Weixin webpage, Circle webpage] give two items.
     */
    public static List<ShareItem> buildItems(List<ShareChannel> channels, List<ShareContent> contents) {
        List<ShareItem> items = new ArrayList<>();
        for (int i = 0; i < channels.size(); i++) {
            ShareItem item = new ShareItem();
            item.channel = channels.get(i);
            final ShareContent data = contents.get(i);
            item.content = data;
            item.iconRes = getIconRes(data.platform);
            item.titleRes = getTitleRes(data.platform);
            items.add(item);
        }
        return items;
    }

    /**
     * Any platform outside the four, including null, gives 0.
     */
    private static int getIconRes(SharePlatform platform) {
        int iconRid = 0;
        if (platform == SharePlatform.QQ) {
            iconRid = R.drawable.img_share_qq;
        } else if (platform == SharePlatform.WEIXIN) {
            iconRid = R.drawable.img_share_wx;
        } else if (platform == SharePlatform.CIRCLE) {
            iconRid = R.drawable.img_share_circle;
        } else if (platform == SharePlatform.WEIBO) {
            iconRid = R.drawable.img_share_wb;
        }
        return iconRid;
    }

    /**
     * Falls back to 0 in the same cases as getIconRes.
     */
    private static int getTitleRes(SharePlatform platform) {
        int titleRid = 0;
        if (platform == SharePlatform.QQ) {
            titleRid = R.string.share_qq;
        } else if (platform == SharePlatform.WEIXIN) {
            titleRid = R.string.share_weixin;
        } else if (platform == SharePlatform.CIRCLE) {
            titleRid = R.string.share_circle;
        } else if (platform == SharePlatform.WEIBO) {
            titleRid = R.string.share_weibo;
        }
        return titleRid;
    }


}
