/*
 * BigInteger(1, digest) reads the digest as unsigned, and %032x restores any leading zeros; any
 * failure, including null text, is rethrown as IllegalStateException.
 */
package cn.mitevo.cgaapp.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 密码在发送前转成MD5（32位小写十六进制）
 */
public class EncryptUtils {

    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
