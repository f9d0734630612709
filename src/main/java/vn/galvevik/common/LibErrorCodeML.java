/*
 * Turns server error codes and cancel-reason types into user-facing text from the app's string
 * resources. Each lookup is a single switch on its input that returns "" when nothing matches and
 * uses the Context only for a matching value.
 */
package vn.galvevik.common;

import android.content.Context;

import vn.galvevik.activity.R;

public class LibErrorCodeML {

	/**
	 * Only the exact codes listed match, so 4012 or 0 returns "". Because context is read only
	 * inside a case, an unlisted code returns "" even with a null context.
	 */
	public static String getMessageByErrorCode(int errorCode, Context context) {
		String error = "";
		switch (errorCode) {
			case 1041:
				error = context.getString(R.string.error_driver_not_in_company);
				break;
			case 5001:
				error = context.getString(R.string.error_vehicle_not_found);
				break;
			case 5002:
				error = context.getString(R.string.error_mobile_registed_5002);
				break;
			case 4001:
				error = context.getString(R.string.error_driver_not_active);
				break;
			case 4002:
				error = context.getString(R.string.error_driver_is_lock);
				break;
			case 4003:
				error = context.getString(R.string.error_driver_is_wait_active);
				break;
			case 4000:
				error = context.getString(R.string.error_driver_not_found);
				break;
			case 4004:
				error = context.getString(R.string.error_driver_wrong_password);
				break;
			case 4011:
				error = context.getString(R.string.error_driver_register_not_found);
				break;
			case 4009:
				error = context.getString(R.string.error_driver_account_not_found);
				break;
			case 4010:
				error = context.getString(R.string.error_driver__bank_account_not_found);
				break;
			case 4005:
				error = context.getString(R.string.error_driver_login_require);
				break;
			case 4006:
				error = context.getString(R.string.error_driver_login_loged);
				break;
			case 4007:
				error = context.getString(R.string.error_driver_change_password_wrong);
				break;
			case 4008:
				error = context.getString(R.string.error_driver_another_use_this_mobile);
				break;
			case 7004:
				error = context.getString(R.string.error_mcc_7004_pin_last_try);
				break;
			case 7005:
				error = context.getString(R.string.error_mcc_7005_pin_max_try);
				break;
			case 7006:
				error = context.getString(R.string.error_mcc_7006_pin_wrong_format);
				break;
			case 7000:
				error = context.getString(R.string.error_mcc_not_found);
				break;
			case 7001:
				error = context.getString(R.string.error_mcc_not_active);
				break;
			case 7002:
				error = context.getString(R.string.error_mcc_pass_incorrect);
				break;
			case 7003:
				error = context.getString(R.string.error_mcc_expired);
				break;
			case 1051:
				error = context.getString(R.string.error_mobile_registed_1051);
				break;
			case 1052:
				error = context.getString(R.string.error_mobile_registed_1052);
				break;
			case 1053:
				error = context.getString(R.string.error_mobile_registed_1053);
				break;
			case 1049:
				error = context.getString(R.string.error_mobile_registed_1049);
				break;
			case 1050:
				error = context.getString(R.string.error_mobile_registed_1050);
				break;
			case 1001:
				error = context.getString(R.string.error_mobile_registed_1001);
				break;
			case 8003:
				error = context.getString(R.string.error_mcc_insufficient_funds);
				break;
			case 1046:
				error = context.getString(R.string.error_setup_time_date);
				break;
			case 1015:
				error = context.getString(R.string.error_pass_incorrect);
				break;
		}
		// An empty result means the code is not in this table.
		return error;
	}
	/**
	 * Matching is exact and case-sensitive, so "passenger_other" returns "".
	 */
	public static String getReasonCancelByType( Context context, String type) {
		String reason = "";
		// A switch on a String throws NullPointerException when type is null, so callers must pass
		// a non-null value.
		switch (type) {
			case "PASSENGER_DRIVER_FAR":
				reason = context.getString(R.string.reason_driver_far);
				break;
			case "PASSENGER_WRONG_LOCATION":
				reason = context.getString(R.string.reason_wrong_location);
				break;
			case "PASSENGER_WAIT_LONG_TIME":
				reason = context.getString(R.string.reason_wait_long_time);
				break;
			case "PASSENGER_DRIVER_ASK":
				reason = context.getString(R.string.reason_driver_ask);
				break;
			case "PASSENGER_OTHER":
				reason = context.getString(R.string.reason_other);
				break;
			// PASSENGER_ASK and EXS_DRIVER_RELEASE both show the txt_cancel_driver text.
			case "PASSENGER_ASK":
				reason = context.getString(R.string.txt_cancel_driver);
				break;
			case "EXS_DRIVER_QUEUED":
				reason = context.getString(R.string.msg_reservations);
				break;
			case "EXS_DRIVER_RELEASE":
				reason = context.getString(R.string.txt_cancel_driver);
				break;
		}
		return reason;
	}
}
