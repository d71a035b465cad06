/*
 * Encrypts and decrypts UTF-8 text with Triple DES in CBC mode under a fixed key and IV, wrapping
 * the cipher bytes in Base64; both directions get their cipher from one helper.
 */
package com.zalvador.meteodata.utils;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES（DESede/CBC/PKCS5Padding）加解密，结果为 Base64 文本。资料加入购物车时用它加密查询条件，
 * 服务端用同样的密钥和向量解密。
 */
public class DES3 {

	/** 密钥（24 字节） */
	private final static String secretKey = "cmadata2meteodata@app#24";
	/** 向量（8 字节） */
	private final static String iv = "01234567";
	private final static String encoding = "utf-8";

	/**
	 * A new Cipher is built on each call, so callers never share cipher state; DESedeKeySpec uses
	 * the first 24 key bytes, and the IV must be 8 bytes, the DES block size.
	 */
	private static Cipher cipher(int mode) throws Exception {
		DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes(encoding));
		SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
		SecretKey deskey = keyfactory.generateSecret(spec);
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(mode, deskey, new IvParameterSpec(iv.getBytes(encoding)));
		return cipher;
	}

	/**
	 * 加密
	 */
	public static String encode(String plainText) throws Exception {
		// PKCS5 padding rounds up to whole 8-byte blocks: 5 bytes of text become 8 cipher bytes
		// and 12 Base64 characters.
		byte[] encryptData = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(encoding));
		return Base64.getEncoder().encodeToString(encryptData);
	}

	/**
	 * 解密
	 */
	public static String decode(String encryptText) throws Exception {
		// Input not made with the same key and IV usually fails the padding check and throws.
		byte[] decryptData = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encryptText));
		return new String(decryptData, encoding);
	}
}
