/*
 * Accepts every character except a space, replacing the parent's own allowed-character rule.
 */
package cn.seldatix.jjchat.util;

import android.text.LoginFilter;

/**
 * 用户名不允许输入空格
 */
public class NoSpaceUsernameFilter extends LoginFilter.UsernameFilterGMail {
    char rejectedChar = ' ';

    @Override
    public boolean isAllowed(char c) {
        if (rejectedChar == c) {
            return false;
        }
        return true;
    }
}
