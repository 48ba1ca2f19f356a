/*
 * Receives one selected string; onPicked gets it as its path argument.
 */
package cn.seldatix.jjchat.ui.reglogin;

/**
 * 字符串选择callback
 */

public interface StringSelectionListener {
    void onPicked(String path);
}
