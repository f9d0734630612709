/*
 * Static helpers, plus two instance methods that need an MLUtils object, for rounding money
 * amounts by a rate, turning payment, seat and fare-method codes into string resources or icons,
 * normalizing phone numbers, sorting passengers, detecting mock locations and adding promotion
 * data to a JSON payload. Most methods stand alone. getNameCarByType builds on getNameSeatByType,
 * and checkMobile applies the same phone rule that getMobile returns. MyTextUtils calls roundMoney
 * for its rounded money text.
 */
package vn.galvevik.utils;

import static com.ps.mpos.lib.util.Utils.LOGD;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.galvevik.activity.R;
import vn.galvevik.common.JsonParser;
import vn.galvevik.common.json.InfoRoutePayObj;
import vn.galvevik.common.json.PassengerJson;
import vn.galvevik.common.json.PromotionObj;
import vn.galvevik.data.DataStoreApp;

public class MLUtils {
	public static String logTag = "MLUtils";

	/**
	 * For rate >= 1 the amount is divided by the rate, rounded up and multiplied back; below 1 it
	 * is multiplied, rounded up and divided back. The final cast truncates toward zero. Example:
	 * money 12345 and rate 1000 give ceil(12.345) = 13, so 13000; money 7 and rate 0.5 give
	 * ceil(3.5) = 4, then 4 / 0.5 = 8. A rate of 0 takes the second branch, where 0 / 0 is NaN and
	 * the cast turns it into 0.
	 */
	public static long roundMoney(long money, double rate) {
		long result = 0;
		if (rate >= 1) {
			result = (long) ((long) Math.ceil(money / rate) * rate);
		} else {
			result = (long) ((long) Math.ceil(money * rate) / rate);
		}
		return result;
	}

	public static void setOrientationDevice(boolean isTablet, Activity act) {
		if (isTablet) {
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * Sorts the list in place in ascending createdTime order, using the natural compareTo of that
	 * field. A null createdTime on the left-hand argument throws NullPointerException. There is
	 * one log line per comparison, so a long list produces many lines.
	 */
	public static void sortPassengerByCreateDate(ArrayList<PassengerJson> arrPassenger) {
		LOGD(logTag, "sortPassengerByCreateDate: size=" + arrPassenger.size());
		Collections.sort(arrPassenger, new Comparator<PassengerJson>() {
			@Override
			public int compare(PassengerJson arg0, PassengerJson arg1) {
				LOGD(logTag, "time1=" + arg1.createdTime + " time2=" + arg0.createdTime);
				int a = arg0.createdTime.compareTo(arg1.createdTime);
				return a;
			}
		});
	}

	/**
	 * Only the exact string "1" is true; null, "0" or " 1" give false.
	 */
	public static boolean checkHaveInsurancePti(String result) {
		return "1".equals(result);
	}

	/**
	 * Matching is case-insensitive. The three link-card codes share one label. A null or unmatched
	 * code falls back to the cash label, the same text that "CASH" gives.
	 */
	public static String getNamePayByType(Context context, String payType) {
		if ("BANK_CARD".equalsIgnoreCase(payType)) {
			return context.getString(R.string.txt_pay_card);
		} else if ("CASH".equalsIgnoreCase(payType)) {
			return context.getString(R.string.txt_pay_cash);
		} else if ("FCC_OFFLINE".equalsIgnoreCase(payType)) {
			return context.getString(R.string.txt_pay_mcc_offline);
		} else if ("FCC_ONLINE".equalsIgnoreCase(payType)) {
			return context.getString(R.string.txt_pay_mcc_online);
		} else if ("OTHER".equalsIgnoreCase(payType)) {
			return context.getString(R.string.txt_pay_other);
		} else if ("FCC_QRCODE".equalsIgnoreCase(payType)) {
			return context.getString(R.string.txt_pay_occ_qr_code);
		} else if ("MPQR".equalsIgnoreCase(payType)) {
			return context.getString(R.string.txt_pay_qr_code);
		} else if ("LINK_CARD".equalsIgnoreCase(payType) || "FCC_LINK_CARD".equalsIgnoreCase(payType)
				|| "BANK_LINK_CARD".equalsIgnoreCase(payType)) {
			return context.getString(R.string.txt_pay_link_card);
		} else if ("VIMO".equalsIgnoreCase(payType)) {
			return context.getString(R.string.txt_pay_vimo);
		}
		return context.getString(R.string.txt_pay_cash);
	}

	/**
	 * Returns "" for a null context, a null or empty type, or any code outside the five cases. The
	 * switch is case-sensitive, so "vip" gives "".
	 */
	public static String getNameSeatByType(Context context, String type) {
		String result = "";

		if (context == null) {
			return result;
		}

		if (!TextUtils.isEmpty(type)) {

			switch (type) {
				case "JUST_GO":
					result = context.getString(R.string.just_go);
					break;
				case "SEATS7":
					result = context.getString(R.string.seat_7);
					break;
				case "SEATS4":
					result = context.getString(R.string.seat_4);
					break;
				case "SEATS2":
					result = context.getString(R.string.seat_2);
					break;
				case "VIP":
					result = context.getString(R.string.seat_vip);
					break;
			}
		}
		return result;
	}

	/**
	 * JUST_GO, VIP and SEATS2 return the bare seat label. When the stored country id is "mm",
	 * SEATS4 and SEATS7 get fixed FastTaxi texts and other seats fall through. Otherwise the
	 * fare-method label, if any, is placed before the seat label with a space between them.
	 * "METER" with "SEATS4" gives the taxi label, a space and the seat_4 label. An unknown fare
	 * method gives only the seat label. A known fare method with an unknown seat gives the fare
	 * label followed by a trailing space.
	 */
	public static String getNameCarByType(Context context, String fareMethod, String seatsType) {
		String result = "";
		if ("JUST_GO".equals(seatsType) || "VIP".equals(seatsType) || "SEATS2".equals(seatsType)) {
			result = getNameSeatByType(context, seatsType);
			return result;
		} else if("mm".equals(DataStoreApp.getInstance(context).getCountryId())){
			if("SEATS4".equals(seatsType)){
				result = "FastTaxi";
				return result;
			}else if("SEATS7".equals(seatsType)){
				result = "FastTaxi 7 seats";
				return result;
			}
		}

		String nameFareMethod = "";
		if ("AUTO".equals(fareMethod)) {
			nameFareMethod = context.getString(R.string.fast_car);
		} else if ("METER".equals(fareMethod)) {
			nameFareMethod = context.getString(R.string.taxi);
		}

		result = getNameSeatByType(context, seatsType);
		result = (TextUtils.isEmpty(nameFareMethod) ? "" : (nameFareMethod + " ")) + result;
		return result;
	}

	/**
	 * AUTO and METER are matched case-sensitively; anything else, including null, gives "".
	 */
	public static String getNameByFareMethod(Context context, String fareMethod) {
		String result = "";
		if ("AUTO".equals(fareMethod)) {
			result = context.getString(R.string.fare_method_auto);
		} else if ("METER".equals(fareMethod)) {
			result = context.getString(R.string.fare_method_meter);
		}
		return result;
	}

	/**
	 * Normalizes the number the same way getMobile does, then passes it to BbUtils.callToPhone. A
	 * non-empty international number wins and gets a leading "+" if it lacks one. Otherwise the
	 * local number gets a leading "0" unless it already starts with "+" or "0". When both are
	 * empty, no call is made.
	 */
	public static void checkMobile(String mobile, String phoneIntentl, Context context) {
		if (!TextUtils.isEmpty(phoneIntentl)) {
			if (phoneIntentl.startsWith("+")) {
				BbUtils.callToPhone(context, phoneIntentl);
			} else {
				phoneIntentl = "+" + phoneIntentl;
				BbUtils.callToPhone(context, phoneIntentl);
			}
			return;
		}
		if (!TextUtils.isEmpty(mobile)) {
			if (mobile.startsWith("+") || mobile.startsWith("0")) {
				BbUtils.callToPhone(context, mobile);
			} else {
				mobile = "0" + mobile;
				BbUtils.callToPhone(context, mobile);
			}
		}
	}

	/**
	 * Example: phoneIntentl "84912" gives "+84912" and mobile is ignored. With phoneIntentl empty,
	 * mobile "912" gives "0912". Returns "" when both are null or empty.
	 */
	public static String getMobile(String mobile, String phoneIntentl) {
		String result = "";
		if (!TextUtils.isEmpty(phoneIntentl)) {
			if (phoneIntentl.startsWith("+")) {
				result = phoneIntentl;
			} else {
				result = "+" + phoneIntentl;
			}
			return result;
		}
		if (!TextUtils.isEmpty(mobile)) {
			if (mobile.startsWith("+") || mobile.startsWith("0")) {
				result = mobile;
			} else {
				result = "0" + mobile;
			}
		}
		return result;
	}

	/**
	 * Case-insensitive, so "meter" also counts.
	 */
	public static boolean checkPayByMeter(String payType) {
		return "METER".equalsIgnoreCase(payType);
	}

	/**
	 * A null location is reported as not mocked.
	 */
	public static boolean isMockLocation(Location location) {
		if (location != null) {
			return location.isFromMockProvider();
		}

		return false;
	}

	/**
	 * Reads the ALLOW_MOCK_LOCATION secure setting. A null value or "0" means off, and any other
	 * value means on. The boxed result is never null.
	 */
	public static Boolean isMockLocationEnabled(Context context) {
		String isMock = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
		Boolean isMockLocationOn = (isMock == null || isMock.equals("0")) ? false : true;
		return isMockLocationOn;
	}

	/**
	 * Writes into dataJson in place. When the promotion list is non-empty, "eventInfo" gets one
	 * object per promotion that has a non-empty farePromotion, so it can still be an empty array
	 * if every entry is filtered out. When the single promotion has a non-empty code,
	 * "promotionCodeInfo" gets its code and fare. A key whose input is missing is left absent.
	 */
	public void addArrPromotionToMlPayment(JSONObject dataJson, InfoRoutePayObj infoRoutePayObj) {
		if (dataJson == null || infoRoutePayObj == null) {
			return;
		}
		if (infoRoutePayObj.getArrPromotion() != null && !infoRoutePayObj.getArrPromotion().isEmpty()) {
			JSONArray eventInfo = new JSONArray();
			for (PromotionObj promotionObj : infoRoutePayObj.getArrPromotion()) {
				if (promotionObj != null && !TextUtils.isEmpty(promotionObj.getFarePromotion())) {
					try {
						JSONObject promoJson = new JSONObject();
						promoJson.put("promotionCode", promotionObj.getPromotionCode());
						promoJson.put("farePromotion", promotionObj.getFarePromotion());
						eventInfo.put(promoJson);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			try {
				dataJson.put("eventInfo", eventInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (infoRoutePayObj.getPromotionObj() != null && !TextUtils.isEmpty(infoRoutePayObj.getPromotionObj().getPromotionCode())) {
			try {
				JSONObject promo = new JSONObject();
				promo.put("promotionCode", infoRoutePayObj.getPromotionObj().getPromotionCode());
				promo.put("farePromotion", infoRoutePayObj.getPromotionObj().getFarePromotion());
				dataJson.put("promotionCodeInfo", promo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A null view gives ""; otherwise returns the text with surrounding whitespace trimmed.
	 */
	public static String getTextInEdt(EditText edt) {
		return edt == null ? "" : edt.getText().toString().trim();
	}

	/**
	 * Compares the fully qualified class name with each running service that ActivityManager
	 * lists. A null manager gives false.
	 */
	public boolean isServiceRunning(Context context,
									Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager != null) {
			for (ActivityManager.RunningServiceInfo service : manager
					.getRunningServices(Integer.MAX_VALUE)) {
				if (serviceClass.getName().equals(service.service.getClassName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @description Base on pay type to set view image
	 * @param imgCard
	 * @param payType
	 */
	public static void getImgTransByType(ImageView imgCard, String payType) {
		// Matching here is case-sensitive, unlike getNamePayByType. An unknown non-empty code
		// leaves the view visible with whatever image it already had. FCC_OFFLINE, FCC_QRCODE and
		// VPOINT set the view background instead of calling ScreenUtils.setImage.
		if(TextUtils.isEmpty(payType)){
			imgCard.setVisibility(View.GONE);
		}else {
			imgCard.setVisibility(View.VISIBLE);
			if ("BANK_CARD".equals(payType)) {
				ScreenUtils.setImage(imgCard, R.drawable.ic_bank);
			} else if ("LINK_CARD".equals(payType) ||
					"BANK_LINK_CARD".equals(payType) ||
					"FCC_LINK_CARD".equals(payType)) {
				ScreenUtils.setImage(imgCard, R.drawable.ic_linkcard);
			} else if ("FCC_ONLINE".equals(payType)) {
				ScreenUtils.setImage(imgCard, R.drawable.ic_mcc_online);
			} else if ("FCC_OFFLINE".equals(payType)) {
				imgCard.setBackgroundResource(R.drawable.ic_mcc_offline);
			} else if ("CASH".equals(payType)) {
				ScreenUtils.setImage(imgCard, R.drawable.ic_cash);
			} else if ("FCC_QRCODE".equals(payType)) {
				imgCard.setBackgroundResource(R.drawable.ic_mcc_qr);
			} else if ("VPOINT".equals(payType)) {
				imgCard.setBackgroundResource(R.drawable.ic_card_vpoint);
			} else if ("MPQR".equals(payType)) {
				ScreenUtils.setImage(imgCard, R.drawable.ic_qr_code);
			} else if ("VIMO".equals(payType)) {
				ScreenUtils.setImage(imgCard, R.drawable.ic_card_vimo);
			}
		}
	}

	/**
	 * Same rule as checkHaveInsurancePti: only "1" is true.
	 */
	public static boolean checkHaveLinkCard(String result) {
		return "1".equals(result);
	}

	/**
	 * Reads "vpoint" through JsonParser.getDataJson and inserts it into the caller's format
	 * string, so "%s points" with vpoint "120" gives "120 points". A null or empty value gives "",
	 * never null.
	 */
	@NonNull
	public static String buildTextMoreInfoVpoint(String textMoreInfoVpoint, JSONObject dataJson) {
		String vpoint = JsonParser.getDataJson(dataJson, "vpoint");
		String moreInfo = "";
		if (!TextUtils.isEmpty(vpoint)) {
			moreInfo = String.format(textMoreInfoVpoint, vpoint);
		}
		LOGD(logTag, "buildTextMoreInfoVpoint: moreInfo=" + moreInfo);
		return moreInfo;
	}
}
