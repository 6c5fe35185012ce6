package com.cynoto.pulltorefresh;

/**
 * Between pull-down and pulled-up conventions
 */
public interface Pullable {
    /**
     * Judgment can be dropped down to the refresh
     *
     * @return 如果到了最顶部,返回true
     */
    boolean canPullDown();

    /**
     * Judgment can be pulled on loading
     *
     * @return 如果到了最底部,返回true
     */
    boolean canPullUp();

}
