/*
 * Stores and reads the library's settings in a single Android SharedPreferences file whose name is
 * PREFIX_NUM_OF_WIDGET. Each setter opens that file, writes one key through an Editor and calls
 * commit, which writes synchronously; each getter reads one key and returns a fixed default when
 * it is absent. Some accessors open the file with MODE_MULTI_PROCESS and others with 0 or
 * MODE_PRIVATE, but the name is the same, so all keys share one store. clearDataAuto resets a
 * chosen subset of keys in one commit. The password is Base64-encoded on write and decoded on
 * read.
 */
package com.ps.mpos.lib.core.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

/**
 * Final, with only static members and no instance state, so every value lives in the preferences
 * file and survives process restarts.
 */
public final class PrefLibTV {

	/**
	 * Key names are public so other code can refer to the same entries; PREFIX_TID and PREFIX_MID
	 * are also reset to "" by clearDataAuto.
	 */
	public static final String PREFIX_TID = "pref_tid";
	public static final String PREFIX_MID = "pref_mid";
	public static final String PREFIX_BLUETOOTH_NAME = "pref_bluetooth_name";
	public static final String PREFIX_BLUETOOTH_ADDRESS = "pref_bluetooth_address";
	public static final String PREFIX_IS_SAVE_LOGIN = "pref_is_save_login";
	public static final String PREFIX_MERCHANT_ID = "pref_merchantId";
	public static final String PREFIX_EMAIL_MERCHANT = "pref_email_merchant";
	/**
	 * Holds the Base64 text written by setPassword, not the plain password, and clearDataAuto
	 * overwrites it with "".
	 */
	public static final String PREFIX_PASSWORD = "pref_pou";
	/**
	 * This is the preferences file name, not a key: every accessor passes it to
	 * getSharedPreferences, so changing it would leave all previously stored values in a file that
	 * nothing reads.
	 */
	public static final String PREFIX_NUM_OF_WIDGET = "LIBNOTIFY";
	public static final String PREFIX_RESTRICT_INTERNATIONAL_CARD = "pref_restrict_international_card";
	public static final String PREFIX_COUNT_FALL_BACK = "pref_count_fall_back";
	public static final String PREFIX_CONFIG_MASTER = "pref_config_master";
	public static final String PREFIX_CONFIG_JCB = "pref_config_jcb";
	public static final String PREFIX_CONFIG_VISA = "pref_config_visa";
	public static final String PREFIX_FLAG_SERVER = "flag_server";
	/**
	 * Stored as a String, so its "-1" default is a string literal shared by getMaxAmountSignature
	 * and clearDataAuto.
	 */
	public static final String MAX_AMOUNT_SIGNATURE = "max_amount_signature";
	public static final String PREFIX_FLAG_DEVICES = "flag_devices";

	/**
	 * Latitude is kept as a String, not a number, so callers must parse it themselves.
	 */
	public static void setLatitude(Context context, String strValue) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("pref_latitude", strValue);
		// commit blocks until the write is on disk and returns a success flag, which is ignored
		// here.
		editor.commit();
	}

	public static String getLatitude(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		// When no latitude was ever saved, the string "0" is returned, not null or "".
		return sp.getString("pref_latitude", "0");
	}

	/**
	 * The key is spelled "pref_longtitude" in both setter and getter; changing the spelling in
	 * only one would make reads fall back to "0".
	 */
	public static void setLongtitude(Context context, String strValue) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("pref_longtitude", strValue);
		editor.commit();
	}

	public static String getLongtitude(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		return sp.getString("pref_longtitude", "0");
	}

	public static void setCAKey(Context context, boolean status) {
		// Mode 0 is the value of MODE_PRIVATE, so this opens the same file as the MODE_PRIVATE
		// accessors.
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("ca_key", status);
		editor.commit();
	}

	/**
	 * Returns false until setCAKey has stored a value.
	 */
	public static boolean getCAKey(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		return sp.getBoolean("ca_key", false);
	}

	public static void setCAData(Context context, String strValue) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("ca_data", strValue);
		editor.commit();
	}

	/**
	 * Returns "" when unset, so callers can test with TextUtils.isEmpty.
	 */
	public static String getCAData(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		return sp.getString("ca_data", "");
	}

	public static void setTKL2(Context context, String strValue) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("pref_tkl2", strValue);
		editor.commit();
	}

	public static String getTKL2(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		return sp.getString("pref_tkl2", "");
	}

	/**
	 * TID and MID use the public key constants, which lets clearDataAuto reset them to "".
	 */
	public static void setTId(Context context, String strValue) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREFIX_TID, strValue);
		editor.commit();
	}

	public static String getTId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		return sp.getString(PREFIX_TID, "");
	}

	public static void setMId(Context context, String strValue) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREFIX_MID, strValue);
		editor.commit();
	}

	public static String getMId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		return sp.getString(PREFIX_MID, "");
	}

	public static void setBluetoothName(Context context, String strValue) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREFIX_BLUETOOTH_NAME, strValue);
		editor.commit();
	}

	public static String getBluetoothName(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		return sp.getString(PREFIX_BLUETOOTH_NAME, "");
	}

	public static void setBluetoothAddress(Context context, String strValue) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREFIX_BLUETOOTH_ADDRESS, strValue);
		editor.commit();
	}

	public static String getBluetoothAddress(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		return sp.getString(PREFIX_BLUETOOTH_ADDRESS, "");
	}

	/**
	 * Reset to false by clearDataAuto together with the stored password and reader details.
	 */
	public static void setIsSaveLogin(Context context, boolean flag) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(PREFIX_IS_SAVE_LOGIN, flag);
		editor.commit();
	}

	public static boolean getIsSaveLogin(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		return sp.getBoolean(PREFIX_IS_SAVE_LOGIN, false);
	}

	public static void setMerchantId(Context context, String strValue) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREFIX_MERCHANT_ID, strValue);
		editor.commit();
	}

	/**
	 * Reads the key written by setMerchantId; clearDataAuto does not touch it, so the merchant id
	 * survives a reset.
	 */
	public static String getMerchantsId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		return sp.getString(PREFIX_MERCHANT_ID, "");
	}

	public static void setEmailMerchant(Context context, String strValue) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREFIX_EMAIL_MERCHANT, strValue);
		editor.commit();
	}

	public static String getEmailMerchant(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		return sp.getString(PREFIX_EMAIL_MERCHANT, "");
	}

	// The password is stored Base64-encoded.
	public static void setPassword(Context context, String strValue) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		SharedPreferences.Editor editor = sp.edit();
		// getBytes uses the platform default charset, and Base64.DEFAULT ends the output with a
		// newline, so "abc" is stored as "YWJj\n"; a null strValue throws NullPointerException
		// before anything is written.
		editor.putString(PREFIX_PASSWORD, Base64.encodeToString(strValue.getBytes(), Base64.DEFAULT));
		editor.commit();
	}

	// Returns the stored value unchanged if it cannot be Base64-decoded.
	public static String getPassword(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		// An unset key and the "" written by clearDataAuto both give "", which skips decoding
		// below.
		String pwd = sp.getString(PREFIX_PASSWORD, "");
		String password = pwd;
		if (!TextUtils.isEmpty(pwd)) {
			try {
				// Base64.decode throws IllegalArgumentException on malformed text; the catch keeps
				// password equal to the raw stored string in that case.
				password = new String(Base64.decode(pwd.getBytes(), Base64.DEFAULT));
			} catch (Exception e) {
			}
		}
		return password;
	}

	public static void setUserId(Context context, String strValue) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("pref_user_id", strValue);
		editor.commit();
	}

	public static String getUserId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		return sp.getString("pref_user_id", "");
	}

	/**
	 * The void and settlement permissions default to false, so both are off until explicitly
	 * stored.
	 */
	public static void setPermitVoid(Context context, boolean flag) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("pref_permitVoid", flag);
		editor.commit();
	}

	public static boolean getPermitVoid(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		return sp.getBoolean("pref_permitVoid", false);
	}

	public static void setPermitSettlement(Context context, boolean flag) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("pref_permitSettlement", flag);
		editor.commit();
	}

	public static boolean getPermitSettlement(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		return sp.getBoolean("pref_permitSettlement", false);
	}

	public static void setGa(Context context, String strValue) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("lib_ga", strValue);
		editor.commit();
	}

	public static String getGa(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, 0);
		// Returns the literal "UA-00000000-0" when no value has been stored.
		return sp.getString("lib_ga", "UA-00000000-0");
	}

	public static void setRestrictInternaltionCard(Context context, boolean val) {
		// Opens the same file as the other accessors; only the mode argument differs.
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(PREFIX_RESTRICT_INTERNATIONAL_CARD, val);
		editor.commit();
	}

	public static boolean getRestrictInternaltionCard(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_PRIVATE);
		return sp.getBoolean(PREFIX_RESTRICT_INTERNATIONAL_CARD, false);
	}

	public static String getShopName(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_PRIVATE);
		// Defaults to "MPOS" when no shop name was stored.
		return sp.getString("shop_name", "MPOS");
	}

	public static void setShopName(Context context, String shopName) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("shop_name", shopName);
		editor.commit();
	}

	/**
	 * Reads an int; if another type were ever stored under PREFIX_COUNT_FALL_BACK, getInt would
	 * throw ClassCastException.
	 */
	public static int getCountFallBackk(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		return sp.getInt(PREFIX_COUNT_FALL_BACK, 0);
	}

	/**
	 * Stores the absolute count given; any increment is left to the caller, which reads with
	 * getCountFallBackk first.
	 */
	public static void setCountFallBack(Context context, int val) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(PREFIX_COUNT_FALL_BACK, val);
		editor.commit();
	}

	public static String getReaderEncryptMode(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		// Defaults to the string "1", not an int, so setReaderEncryptMode must also be given a
		// String.
		return sp.getString("readerEncryptMode", "1");
	}

	public static void setReaderEncryptMode(Context context, String val) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("readerEncryptMode", val);
		editor.commit();
	}

	/**
	 * "tag_config" is a separate entry from the Master, JCB and Visa tag configs below; each holds
	 * its own string, and each defaults to "".
	 */
	public static void setTagConfig(Context context, String config) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("tag_config", config);
		editor.commit();
	}

	public static String getTagConfig(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_PRIVATE);
		return sp.getString("tag_config", "");
	}

	/**
	 * One key per card scheme, so updating one scheme's config leaves the others as they were.
	 */
	public static void setTagConfigMaster(Context context, String config) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREFIX_CONFIG_MASTER, config);
		editor.commit();
	}

	public static String getTagConfigMaster(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		return sp.getString(PREFIX_CONFIG_MASTER, "");
	}

	public static void setTagConfigJCB(Context context, String config) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREFIX_CONFIG_JCB, config);
		editor.commit();
	}

	public static String getTagConfigJCB(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		return sp.getString(PREFIX_CONFIG_JCB, "");
	}

	public static void setTagConfigVisa(Context context, String config) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREFIX_CONFIG_VISA, config);
		editor.commit();
	}

	public static String getTagConfigVisa(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		return sp.getString(PREFIX_CONFIG_VISA, "");
	}

	public static void setSerialNumber(Context context, String number) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("pref_serial_number", number);
		editor.commit();
	}

	/**
	 * Returns "" when no serial number was saved.
	 */
	public static String getSerialNumber(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_PRIVATE);
		return sp.getString("pref_serial_number", "");
	}

	/**
	 * The session key is stored as given, with no encoding.
	 */
	public static void setSessionKey(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("pref_session_key", key);
		editor.commit();
	}

	public static String getSessionKey(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_PRIVATE);
		return sp.getString("pref_session_key", "");
	}

	/**
	 * All resets go through one Editor and one commit, so they are written together. Values are
	 * overwritten rather than removed, which gives the same results as unset keys because each one
	 * matches its getter's default. Merchant id, email, user id, session key, serial number,
	 * location and the tag configs are left unchanged.
	 */
	public static void clearDataAuto(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(PREFIX_BLUETOOTH_ADDRESS, "");
		editor.putString(PREFIX_BLUETOOTH_NAME, "");
		editor.putBoolean(PREFIX_IS_SAVE_LOGIN, false);
		// Writing "" makes getPassword skip decoding and return "".
		editor.putString(PREFIX_PASSWORD, "");
		editor.putString(PREFIX_TID, "");
		editor.putString(PREFIX_MID, "");
		// "-1" equals the default in getMaxAmountSignature, so a cleared value and a never-set
		// value read the same.
		editor.putString(MAX_AMOUNT_SIGNATURE, "-1");
		editor.commit();
	}

	public static String getMaxAmountSignature(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		return sp.getString(MAX_AMOUNT_SIGNATURE, "-1");
	}

	/**
	 * Any String is accepted; parsing it as an amount is left to readers of getMaxAmountSignature.
	 */
	public static void setMaxAmountSignature(Context context, String maxAmount) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(MAX_AMOUNT_SIGNATURE, maxAmount);
		editor.commit();
	}

	/**
	 * Reads the "flag_amount" entry that setPartner writes; both must keep the same key string.
	 */
	public static String getPartner(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		return sp.getString("flag_amount", "");
	}

	public static void setPartner(Context context, String partner) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("flag_amount", partner);
		editor.commit();
	}

	/**
	 * The router value uses the "flag_router" key, defaulting to "".
	 */
	public static String getRouter(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		return sp.getString("flag_router", "");
	}

	public static void setRouter(Context context, String router) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("flag_router", router);
		editor.commit();
	}

	/**
	 * Returns 0 when no server flag has been stored.
	 */
	public static int getFlagServer(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		return sp.getInt(PREFIX_FLAG_SERVER, 0);
	}

	public static void setFlagServer(Context context, int flagServer) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(PREFIX_FLAG_SERVER, flagServer);
		editor.commit();
	}

	/**
	 * Returns 0 when no device flag has been stored.
	 */
	public static int getFlagDevices(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		return sp.getInt(PREFIX_FLAG_DEVICES, 0);
	}

	public static void setFlagDevices(Context context, int flagDevices) {
		SharedPreferences sp = context.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(PREFIX_FLAG_DEVICES, flagDevices);
		editor.commit();
	}

}
