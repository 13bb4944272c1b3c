/*
 * Computes message digests of strings or files and returns them as lowercase hex. Both public
 * paths open an InputStream and pass it, with a MessageDigest for the named algorithm, to one
 * private routine that reads in 1024-byte chunks and hex-encodes the result. An unknown algorithm
 * or read error is printed and turned into a null return, so callers must check for null.
 */
package com.solsanex.lib.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil {

    private static String getChecksum(MessageDigest digest, InputStream inputStream) throws IOException {
        byte[] byteArray = new byte[1024];
        int bytesCount;
        //通过使用循环来获取文件数据
        while ((bytesCount = inputStream.read(byteArray)) != -1) {
            digest.update(byteArray, 0, bytesCount);
        }

        inputStream.close();

        //获取文件的哈希值
        byte[] bytes = digest.digest();

        StringBuilder sb = new StringBuilder();

        //循环处理文件哈希值
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops sign extension of negative bytes; a single hex digit gets a
            // leading zero, so byte 0x0A becomes "0a" and each byte yields exactly two characters.
            String tmpStr = Integer.toHexString(0xFF & bytes[i]);
            if (tmpStr.length() == 1) {
                sb.append('0');
            }
            sb.append(tmpStr);
        }
        // 返回十六进制字符串形式的哈希值
        return sb.toString();
    }

    public static String getStringChecksum(String data, String algorithm) {
        try {
            // getBytes uses the platform default charset, so non-ASCII text hashes according to
            // that encoding.
            return getChecksum(MessageDigest.getInstance(algorithm), new ByteArrayInputStream(data.getBytes()));
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param data 原数据
     * @return MD5值
     */
    public static String MD5(String data) {
        return getStringChecksum(data, "MD5");
    }

    public static String getFileChecksum(File file, String algorithm) {
        // A missing or unreadable file lands in the catch and yields null; the stream is closed
        // both inside getChecksum and by try-with-resources.
        try (FileInputStream inputStream = new FileInputStream(file)) {
            return getChecksum(MessageDigest.getInstance(algorithm), inputStream);
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param file 文件对象
     * @return 文件MD5值
     */
    public static String getFileMD5(File file) {
        return getFileChecksum(file, "MD5");
    }
}
