/*
 * Callbacks a view implements: switch night mode on or off, and show an error given as a code and
 * a message.
 */
package com.lanvavik.citycomm.jilin.base;

public interface BaseView {
    /**
     * 夜间模式
     */
    void useNightMode(boolean isNight);

    void showError(String code, String msg);
}
