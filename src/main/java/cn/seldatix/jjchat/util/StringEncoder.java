/*
 * Hashes text, taken as bytes in the given charset, with MD5 and returns the digest in lowercase
 * hex.
 */
package cn.seldatix.jjchat.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串的MD5摘要，结果为32位小写十六进制字符串。用于密码和由MAC地址生成的DeviceId。
 */
public class StringEncoder {

    public static String encode(String text, String charset) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff keeps a negative byte from sign-extending, so byte -1 prints
                // as "ff". The 16 digest bytes give 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
