package com.aldanix.hjs.view.banner.listener;

/**
 * 点击轮播图某一页 (从0起)
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
