package com.mirivo.samples.pinpaddemo;

/**
 * A contactless (NFC) card was asked for, but the connected PIN pad has no contactless reader.
 */
public class PinpadNotSupportNfcException extends Exception {

	public PinpadNotSupportNfcException(String message) {
		super(message);
	}
}
