package com.mirivo.samples.pinpaddemo.utils;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple-DES and CRC helpers for data coming from the PIN pad. Keys are double (16 bytes, used
 * as K1 K2 K1) or triple length (24 bytes); data is a whole number of 8-byte blocks, no padding.
 */
public class CryptoUtil {

	private static SecretKeySpec desedeKey(byte[] key) {
		byte[] k = new byte[24];
		if (key.length == 16) {
			System.arraycopy(key, 0, k, 0, 16);
			System.arraycopy(key, 0, k, 16, 8);
		} else if (key.length == 24) {
			System.arraycopy(key, 0, k, 0, 24);
		} else if (key.length == 8) {
			System.arraycopy(key, 0, k, 0, 8);
			System.arraycopy(key, 0, k, 8, 8);
			System.arraycopy(key, 0, k, 16, 8);
		} else {
			throw new IllegalArgumentException("3DES key must be 8, 16 or 24 bytes, not " + key.length);
		}
		return new SecretKeySpec(k, "DESede");
	}

	private static byte[] run(String transformation, int mode, byte[] key, byte[] iv, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance(transformation);
			if (iv != null) {
				cipher.init(mode, desedeKey(key), new IvParameterSpec(iv));
			} else {
				cipher.init(mode, desedeKey(key));
			}
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("3DES failed: " + e.getMessage(), e);
		}
	}

	public static byte[] decrypt3DESCBC(byte[] data, byte[] iv, byte[] key) {
		return run("DESede/CBC/NoPadding", Cipher.DECRYPT_MODE, key, iv, data);
	}

	public static byte[] decrypt3DESECB(byte[] key, byte[] data) {
		return run("DESede/ECB/NoPadding", Cipher.DECRYPT_MODE, key, null, data);
	}

	/**
	 * CRC-16/CCITT (polynomial 0x1021, most significant bit first) of length bytes from offset,
	 * starting from crc (0xFFFF for the usual start value).
	 */
	public static int crcccitt16(int crc, byte[] data, int offset, int length) {
		int value = crc & 0xFFFF;
		for (int i = offset; i < offset + length; i++) {
			value ^= (data[i] & 0xFF) << 8;
			for (int bit = 0; bit < 8; bit++) {
				if ((value & 0x8000) != 0) {
					value = ((value << 1) ^ 0x1021) & 0xFFFF;
				} else {
					value = (value << 1) & 0xFFFF;
				}
			}
		}
		return value;
	}
}
