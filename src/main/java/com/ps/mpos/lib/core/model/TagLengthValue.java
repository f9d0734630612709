package com.ps.mpos.lib.core.model;

public class TagLengthValue {
	public String tag;
	public int length;
	public String value;

	public TagLengthValue(String tag, int length, String value) {
		super();
		this.tag = tag;
		this.length = length;
		this.value = value;
	}

	public String getValue() {
		System.out.println("length:" + length);
		String lengthHex = Integer.toHexString(length).toUpperCase();
		System.out.println("hex=" + lengthHex);
		// Pad the hex length to an even number of digits (whole bytes).
		if (lengthHex.length() % 2 != 0) {
			lengthHex = "0" + lengthHex;
		}
		String tagValue = tag + lengthHex + value;
		return tagValue;
	}
}
