/*
 * Symmetric string encryption used for the stored password. encrypt hashes the key string with MD5
 * and takes the first 16 characters of the uppercase hex digest as a 16-byte AES key. It encrypts
 * with AES/ECB/PKCS5Padding and returns Base64 without line breaks. decrypt reverses these steps
 * with the same key derivation, so both sides need the same key string. md5 and toHex are public
 * and usable on their own.
 */
package com.dradador.xymemo.tool;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
    public static String encrypt(String strKey, String strInfo) throws java.security.InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // strInfo and decrypt's result both use the platform default charset, so a round trip of
        // non-ASCII text needs the same default on both ends.
        String strMD5 = Crypto.md5(strKey.getBytes());
        byte[] bytesInfo = strInfo.getBytes();
        // 16 hex characters become 16 ASCII bytes, an AES-128 key; if md5 returned null, substring
        // throws NullPointerException here.
        byte[] bytesMD5 = strMD5.substring(0, 16).getBytes();
        byte[] bytesEncrypt = Crypto.aesEncrypt(bytesMD5, bytesInfo);
        return new String(Base64.encode(bytesEncrypt, Base64.NO_WRAP));
    }

    private final static void appendHex(StringBuffer sb, byte b) {
        String table = "0123456789ABCDEF";
        // Upper nibble first, so byte 0x3C gives "3C"; the & 0x0f masks sign extension, so a
        // negative byte such as -1 gives "FF".
        sb.append(table.charAt((b >> 4) & 0x0f)).append(table.charAt(b & 0x0f));
    }

    public static String toHex(byte[] b) {
        if (b == null) {
            return "";
        }
        // Each byte becomes two characters, so a 16-byte MD5 digest yields 32.
        StringBuffer sb = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            appendHex(sb, b[i]);
        }
        return sb.toString();
    }

    private static byte[] aesEncrypt(byte[] bytesKey, byte[] bytesInfo) throws java.security.InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec key = new SecretKeySpec(bytesKey, "AES");
        // With PKCS5 padding the output is the input length rounded up to the next multiple of 16:
        // 5 bytes encrypt to 16, and 16 bytes to 32.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(bytesInfo);
    }

    public static String decrypt(String strKey, String strBase64) throws java.security.InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String strMD5 = Crypto.md5(strKey.getBytes());
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is outside
        // the declared exceptions.
        byte[] bytesBase64 = Base64.decode(strBase64, Base64.NO_WRAP);
        byte[] bytesMD5 = strMD5.substring(0, 16).getBytes();
        // A wrong key or altered ciphertext usually surfaces here as BadPaddingException from
        // doFinal.
        byte[] bytesDecrypt = Crypto.aesDecrypt(bytesMD5, bytesBase64);
        return new String(bytesDecrypt);
    }

    public final static String md5(byte b[]) {
        // Stays null if the digest step throws, which the callers in this class then hit at
        // substring.
        String result = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(b);
            byte digested[] = md5.digest();
            result = Crypto.toHex(digested);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    private static byte[] aesDecrypt(byte[] bytesKey, byte[] bytesInfo) throws java.security.InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec key = new SecretKeySpec(bytesKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(bytesInfo);
    }
}
