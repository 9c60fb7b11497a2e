/*
 * Receives the outcome of a share along with its platform, which is null when the platform is
 * unmapped.
 */
package com.dalrorel.powermanger.share;

public interface ShareListener {

    void onSuccess(SharePlatform platform);

    void onError(SharePlatform platform, Throwable throwable);

    void onCancel(SharePlatform platform);
}
