/*
 * Reads a text asset and reverses a character-wise XOR whose key is the lowercase hex MD5 of the
 * asset path itself. readAssetText supplies the text, md5Hex builds the key from the same path,
 * and xorCipher applies it. Because XOR is its own inverse, running these steps over plain text
 * would produce the stored form.
 */
package com.m2c.studio.game;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取并解密 assets 中的加密资源内容。
 */
public final class EncryptedAssetReader {

    /**
     * 读取指定 assets 文件并解密返回内容，密钥为文件路径的 MD5 十六进制串。
     * 文件为空或读取失败时返回 null。
     */
    public static String loadEncryptedAsset(Context context, String assetPath) {
        String fileText = readAssetText(context, assetPath);
        // readAssetText returns an empty string on an I/O error, so a missing asset and an empty
        // asset both end here as null.
        if (fileText == null || "".equals(fileText)) {
            return null;
        }
        String keyHex = md5Hex(assetPath);
        return xorCipher(fileText, keyHex);
    }

    /**
     * 对字符串做 MD5 摘要，并返回十六进制字符串（每字节两位）。
     */
    private static String md5Hex(String input) {
        try {
            java.security.MessageDigest digest =
                    java.security.MessageDigest.getInstance("MD5");
            digest.update(input.getBytes("UTF-8"));
            byte[] out = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : out) {
                // Masking maps each signed byte to 0..255: byte -1 becomes 255 and then "ff",
                // while 10 becomes "a" and is padded to "0a", which keeps the key at 32
                // characters.
                int v = b & 0xff;
                String h = Integer.toHexString(v);
                if (h.length() == 1) {
                    sb.append("0");
                }
                sb.append(h);
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            return "";
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * 对输入文本按字符异或解密（XOR 对称加解密）。
     */
    private static String xorCipher(String dataText, String keyText) {
        char[] dataChars = dataText.toCharArray();
        char[] keyChars = keyText.toCharArray();
        int keyIndex = 0;
        // The key repeats: data character i is XORed with key character i mod key length, so with
        // a 32-character key, index 33 uses key index 1.
        for (int i = 0; i < dataChars.length; i++) {
            dataChars[i] ^= keyChars[keyIndex];
            keyIndex++;
            if (keyIndex == keyChars.length) {
                keyIndex = 0;
            }
        }
        return String.valueOf(dataChars);
    }

    private static String readAssetText(Context context, String assetPath) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        int nRead;
        byte[] data = new byte[1024];
        InputStream is = null;
        try {
            is = context.getAssets().open(assetPath);
            while ((nRead = is.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }
            // Decoding waits until every byte has been collected, so a multi-byte UTF-8 sequence
            // split across two 1024-byte reads still decodes intact.
            return buffer.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                buffer.close();
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
