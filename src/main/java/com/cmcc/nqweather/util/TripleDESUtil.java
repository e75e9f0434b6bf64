/*
 * Encrypts and decrypts UTF-8 text with DESede in CBC mode with PKCS5 padding, using one fixed key
 * and IV held as constants. encode returns the Base64Util encoding of the cipher bytes and decode
 * reverses it, so both sides must share the same key, IV and encoding. Each call builds its own
 * key and Cipher, so calls share no state.
 */
package com.cmcc.nqweather.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES加密算法实现工具类， 使用的算法是DESEDE加CBC的PKCS5Padding,和TripleDES算法属于同一个算法，名称不同而已
 * 编码为utf-8
 */
public class TripleDESUtil {

	/**
	 * CBC 模式的初始化向量
	 */
	private static final String iv = "01234567";

	private static final String encoding = "utf-8";

	/**
	 * 固定的DESede密钥
	 */
	private static final String secretKey = "YOUR_24_BYTE_SECRET_KEY_HERE";

	/**
	 * 使用固定密钥和初始化向量解密密文
	 * 
	 * @param data
	 *            密文
	 * @return 解密之后的数据
	 * @throws UnsupportedEncodingException
	 * @throws InvalidKeySpecException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws InvalidAlgorithmParameterException
	 * @throws NoSuchPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public static String decode(String data)
			throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		// DESedeKeySpec needs at least 24 key bytes and uses the first 24. getBytes() here uses
		// the platform default charset, unlike the UTF-8 used for the data.
		DESedeKeySpec dks = new DESedeKeySpec(secretKey.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
		SecretKey key = keyFactory.generateSecret(dks);

		Cipher c = Cipher.getInstance("desede/CBC/PKCS5Padding");
		// A CBC IV for DESede must be exactly 8 bytes, or init throws
		// InvalidAlgorithmParameterException.
		c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv.getBytes()));
		// A decoded length that is not a multiple of 8 gives IllegalBlockSizeException. A wrong
		// key or IV usually fails the padding check with BadPaddingException.
		byte[] decryptBytes = c.doFinal(Base64Util.decode(data));
		return new String(decryptBytes, encoding);
	}

	/**
	 * 使用固定密钥和初始化向量加密明文
	 * 
	 * @param data
	 *            明文
	 * @return 加密后的密文
	 * @throws UnsupportedEncodingException
	 * @throws InvalidKeySpecException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws InvalidAlgorithmParameterException
	 * @throws NoSuchPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public static String encode(String data) throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		DESedeKeySpec dks = new DESedeKeySpec(secretKey.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
		SecretKey key = keyFactory.generateSecret(dks);

		Cipher c = Cipher.getInstance("desede/CBC/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv.getBytes()));

		byte[] plainBytes = data.getBytes(encoding);
		// PKCS5 padding always adds 1 to 8 bytes, so 5 plaintext bytes become 8 cipher bytes and 8
		// become 16.
		byte[] encryptedBytes = c.doFinal(plainBytes);

		return Base64Util.encode(encryptedBytes);
	}
}
