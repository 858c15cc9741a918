package com.baidu.views;

/**
 * 监听尝试滚动的位置
 *
 */
public interface ScrollPositionListener {

    /**
     * @param currentPosition 实际滚动到的位置
     */
    void onPositionChanged(int currentPosition);
}
