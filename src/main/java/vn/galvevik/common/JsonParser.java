/*
 * Turns server JSON replies into the app's model objects: passenger requests, schedules, route and
 * transaction history, system config, and accept and cancel results. Static getters such as
 * getDataJson read one key with a fallback instead of throwing. Each instance parser builds its
 * model by calling those getters key by key. Parsers that call checkHaveError first copy an error
 * object's code and message onto the model, so callers check those fields as well as the returned
 * object. Most string parsers return null when the text is not a JSON object; getSystemConfig,
 * parseRouteDetail and parserAcceptRequestCar always return a model.
 */
package vn.galvevik.common;

import android.text.TextUtils;

import com.ps.mpos.lib.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.galvevik.common.json.AcceptRequestCarJson;
import vn.galvevik.common.json.BaseObjJson;
import vn.galvevik.common.json.CompanyObj;
import vn.galvevik.common.json.DriverCancelPassengerJson;
import vn.galvevik.common.json.PassengerJson;
import vn.galvevik.common.json.PickPassengerJson;
import vn.galvevik.common.json.RouteHistoryJson;
import vn.galvevik.common.json.RouteItemHistoryJson;
import vn.galvevik.common.json.SystemConfigJson;
import vn.galvevik.common.json.TransactionRouteItemJson;
import vn.galvevik.common.json.TransactionRouteJson;

public class JsonParser {
	/**
	 * Reads key as a string and returns "" instead of throwing when the key is null or empty, the
	 * object is null, the key is missing or getString fails. getString coerces non-string values,
	 * so a number 15000 comes back as "15000".
	 */
	public static String getDataJson(JSONObject jsonObject, String key) {
		if (TextUtils.isEmpty(key)) {
			return "";
		} else {
			if (jsonObject != null && jsonObject.has(key)) {
				try {
					// Both the text "null" and a JSON null (whose text form is "null") become "",
					// so callers never see the literal word. The second getString call runs only
					// when the value is not "null".
					return jsonObject.getString(key).equals("null") ? "" : jsonObject.getString(key);
				} catch (JSONException e) {
					e.printStackTrace();
					return "";
				}
			}
			return "";
		}
	}
	/**
	 * Same lookup as the two-argument form, but falls back to init when the key is empty, the
	 * object is null, the key is missing or the read fails. For example, getTransRoute passes "0"
	 * so that an absent maxPage reads as "0".
	 */
	public static String getDataJson(JSONObject jsonObject, String key, String init) {
		if (TextUtils.isEmpty(key)) {
			return init;
		} else {
			if (jsonObject != null && jsonObject.has(key)) {
				try {
					// A value reading "null" still yields "", not init, so init covers only absent
					// or unreadable values.
					return jsonObject.getString(key).equals("null") ? "" : jsonObject.getString(key);
				} catch (JSONException e) {
					e.printStackTrace();
					return init;
				}
			}
			return init;
		}
	}
	/**
	 * Reads key through getDouble, which accepts numbers and numeric strings. An unconvertible
	 * value, an empty key, a null object or a missing key all give init, which may itself be null.
	 */
	public static Double getDataJsonDouble(JSONObject jsonObject, String key, Double init) {
		if (TextUtils.isEmpty(key)) {
			return init;
		} else {
			if (jsonObject != null && jsonObject.has(key)) {
				try {
					return jsonObject.getDouble(key);
				} catch (JSONException e) {
					e.printStackTrace();
					return init;
				}
			}
			return init;
		}
	}

	/**
	 * Returns 0 when the key is empty, the object is null, the key is missing or getLong cannot
	 * convert the value. A stored 0 and an absent key therefore look the same to callers, as with
	 * pickupSurcharge in parsePassengerRequestCar.
	 */
	public static long getLongFromJson(JSONObject jsonObject, String key) {
		if (TextUtils.isEmpty(key)) {
			return 0;
		} else {
			if (jsonObject != null && jsonObject.has(key)) {
				try {
					return jsonObject.getLong(key);
				} catch (JSONException e) {
					e.printStackTrace();
					return 0;
				}
			}
			return 0;
		}
	}

	/**
	 * Copies code and message into itemObj only when the response has an "error" key, and
	 * otherwise leaves itemObj as it was. If "error" is present but is not an object,
	 * getJSONObject throws, the exception is printed and neither field is set.
	 */
	public void checkHaveError(JSONObject responseObj, BaseObjJson itemObj) {
		if (responseObj != null && responseObj.has("error")) {
			JSONObject objError;
			try {
				objError = responseObj.getJSONObject("error");
				itemObj.code = getDataJson(objError, "code");
				itemObj.message = getDataJson(objError, "message");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null if responseText is not a JSON object. Otherwise every field is filled, with ""
	 * for each absent key.
	 */
	public PassengerJson getItemSchedule(String responseText) {
		PassengerJson passObj = null;
		try {
			JSONObject jsonData = new JSONObject(responseText);
			passObj = new PassengerJson();
			passObj.id = getDataJson(jsonData, "passengerId");
			passObj.scheduleId = getDataJson(jsonData, "scheduleId");
			passObj.startLocation = getDataJson(jsonData, "startLocation");
			passObj.latitude = getDataJson(jsonData, "latitude");
			passObj.longitude = getDataJson(jsonData, "longitude");
			passObj.scheduleTime = getDataJson(jsonData, "scheduleTime");
			passObj.passengerName = getDataJson(jsonData, "passengerName");
			passObj.passengerMobile = getDataJson(jsonData, "passengerMobile");
			passObj.scheduleStatus = getDataJson(jsonData, "status");
			passObj.endLocation = getDataJson(jsonData, "endLocation");
			passObj.description = getDataJson(jsonData, "description");
			passObj.requestType = getDataJson(jsonData, "requestType");
			passObj.boundTime = getDataJson(jsonData, "boundTime");
			passObj.createdTime = getDataJson(jsonData, "createdTime");
			// The request type is fixed to schedule whatever the "requestType" value is; that
			// value is still copied into requestType above.
			passObj.typeRequest = PassengerJson.EnumTypeRequest.schedule;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return passObj;
	}

	/**
	 * Returns null only when responseText is not a JSON object. A failure inside the loop returns
	 * the totals plus the entries read so far.
	 */
	public RouteHistoryJson getRouteHistory(String responseText) {
		RouteHistoryJson rootObj = null;
		try {
			JSONObject jsonData = new JSONObject(responseText);
			rootObj = new RouteHistoryJson();
			rootObj.sumAmount = getDataJson(jsonData, "totalAmount");
			rootObj.sumRoute = getDataJson(jsonData, "numberOfRoute");
			rootObj.totalDriverRevenue = getDataJson(jsonData, "totalDriverRevenue");
			// arrRoute is assigned only when the key exists; otherwise it keeps the model's
			// initial value. If the key holds a non-array, the empty list is already assigned when
			// getJSONArray throws. The array is fetched again for each element, and an element
			// that is not an object ends the loop.
			if (jsonData.has("listByTransactionType")) {
				rootObj.arrRoute = new ArrayList<>();
				for (int i = 0; i < jsonData.getJSONArray("listByTransactionType").length(); i++) {
					JSONObject jsObj = jsonData.getJSONArray("listByTransactionType").getJSONObject(i);
					RouteItemHistoryJson itemObj = new RouteItemHistoryJson();
					itemObj.sumAmount = getDataJson(jsObj, "totalAmount");
					itemObj.sumRoute = getDataJson(jsObj, "numberOfRoute");
					itemObj.type = getDataJson(jsObj, "type");
					rootObj.arrRoute.add(itemObj);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootObj;
	}

	/**
	 * Takes an already parsed object and never returns null. A null jsonData gives "" for every
	 * plain field: jsonData.has then throws and the exception is caught. All steps share one try,
	 * so any exception skips every field after it.
	 */
	public SystemConfigJson getSystemConfig(JSONObject jsonData) {
		SystemConfigJson loginObj = new SystemConfigJson();
		try {
			checkHaveError(jsonData, loginObj);
			loginObj.companyId = getDataJson(jsonData, "companyId");
			loginObj.companyName = getDataJson(jsonData, "companyName");
			loginObj.vehicleNumber = getDataJson(jsonData, "vehicleNumber");
			loginObj.readerSerial = getDataJson(jsonData, "readerSerial");
			loginObj.carNo = getDataJson(jsonData, "carNo");
			loginObj.mobile = getDataJson(jsonData, "mobile");
			loginObj.driverNumber = getDataJson(jsonData, "driverNumber");

			// danh sách công ty
			if (jsonData.has("companyList")) {
				// The list is assigned only after all entries are read, so a bad entry leaves
				// arrCompany untouched rather than partly filled.
				ArrayList<CompanyObj> arrComObj = new ArrayList<>();
				JSONArray arrJs = jsonData.getJSONArray("companyList");
				for (int i = 0; i < arrJs.length(); i++) {
					CompanyObj comObj = new CompanyObj();
					comObj.companyId = getDataJson(arrJs.getJSONObject(i), "companyId");
					comObj.companyName = getDataJson(arrJs.getJSONObject(i), "companyName");
					arrComObj.add(comObj);
				}
				loginObj.arrCompany = arrComObj;
			}
			// timeUpdateLocation
			if (jsonData.has("timeUpdateLocation")) {
				// Uses getString and Integer.parseInt instead of getDataJson, so non-integer text
				// such as "30.5" throws NumberFormatException. That leaves timeUpdateLocation and
				// both fee fields below unset.
				loginObj.timeUpdateLocation = Integer.parseInt(jsonData.getString("timeUpdateLocation"));
				Utils.LOGD("timeUpdateLocation", loginObj.timeUpdateLocation + "");
			}
			if (jsonData.has("openCarFeeByKm")) {
				// The fee values also bypass getDataJson, so a JSON null arrives as the text
				// "null" rather than "".
				loginObj.openCarFeeByKm = jsonData.getString("openCarFeeByKm");
				Utils.LOGD("openCarFeeByKm", loginObj.openCarFeeByKm + "");
			}
			if (jsonData.has("openCarFeeByMinutes")) {
				loginObj.openCarFeeByMinutes = jsonData.getString("openCarFeeByMinutes");
				Utils.LOGD("openCarFeeByMinutes", loginObj.openCarFeeByMinutes + "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loginObj;
	}
	// [START] danh sách các chuyến hoàn thành
	public TransactionRouteJson getTransRoute(String responseText) {
		// Returns null only for text that is not a JSON object. A failure partway through returns
		// what has been read so far, with checkHaveError's code and message already set.
		TransactionRouteJson rootObj = null;
		try {
			JSONObject jsonData = new JSONObject(responseText);
			rootObj = new TransactionRouteJson();
			checkHaveError(jsonData, rootObj);
			rootObj.amount = getDataJson(jsonData, "amount");
			rootObj.numberRoutes = getDataJson(jsonData, "totalTransactionCount");
			rootObj.maxPage = getDataJson(jsonData, "maxPage", "0");
			if (jsonData.has("transactionHistoryResponses")) {
				JSONArray arrRoute = jsonData.getJSONArray("transactionHistoryResponses");
				// arrItem is created only for a non-empty array, so an empty or absent list leaves
				// it at the model's initial value.
				if (arrRoute != null && arrRoute.length() > 0) {
					rootObj.arrItem = new ArrayList<>();
					for (int i = 0; i < arrRoute.length(); i++) {
						JSONObject jsObj = arrRoute.getJSONObject(i);
						TransactionRouteItemJson itemObj = new TransactionRouteItemJson();
						itemObj.id = getDataJson(jsObj, "id");
						itemObj.pan = getDataJson(jsObj, "pan");
						itemObj.cardholder = getDataJson(jsObj, "cardholder");
						itemObj.amount = getDataJson(jsObj, "amount");
						itemObj.description = getDataJson(jsObj, "description");
						itemObj.transType = getDataJson(jsObj, "transactionType");
						itemObj.issuerCode = getDataJson(jsObj, "issuerCode");
						itemObj.status = getDataJson(jsObj, "status");
						itemObj.txid = getDataJson(jsObj, "txid");
						itemObj.vehicleType = getDataJson(jsObj, "vehicleType");
						itemObj.createTime = getDataJson(jsObj, "createdDateTime");
						itemObj.fullNamePassenger = getDataJson(jsObj, "passengerName");
						itemObj.mobilePassenger = getDataJson(jsObj, "passengerMobile");

						itemObj.routeId = getDataJson(jsObj, "routeId");
						itemObj.routeStartLocation = getDataJson(jsObj, "routeStartLocation");
						itemObj.routeEndLocation = getDataJson(jsObj, "routeEndLocation");
						itemObj.routeFare = getDataJson(jsObj, "routeFare");
						itemObj.routeFareDiscount = getDataJson(jsObj, "routeFareDiscount");
						itemObj.routeTip = getDataJson(jsObj, "routeTip");
						itemObj.routeStartTime = getDataJson(jsObj, "routeStartTime");
						itemObj.routeEndTime = getDataJson(jsObj, "routeEndTime");
						itemObj.routeStatus = getDataJson(jsObj, "routeStatus");
						// routeKm and km below both come from the same "km" key.
						itemObj.routeKm = getDataJson(jsObj, "km");
						itemObj.routeTransType = getDataJson(jsObj, "routeTransactionType");
						itemObj.routeAmount = getDataJson(jsObj, "routeAmount");
						itemObj.routePromotionCode = getDataJson(jsObj, "promotionCode");
						itemObj.routeAmountPromotion = getDataJson(jsObj, "routeFarePromotion");
						itemObj.routeAmountInsurancePti = getDataJson(jsObj, "routePtiInsuranceAmount");
						itemObj.isInsurancePti = getDataJson(jsObj, "routeIsPtiInsurance");
						itemObj.driverRevenue = getDataJson(jsObj, "routeDriverRevenue");
						itemObj.requestType = getDataJson(jsObj, "requestType");
						itemObj.km = getDataJson(jsObj, "km");
						itemObj.packageKm = getDataJson(jsObj, "packageKm");
						itemObj.packageHours = getDataJson(jsObj, "packageHours");
						itemObj.totalMinus = getDataJson(jsObj, "totalMinus");
						itemObj.overnightFee = getDataJson(jsObj, "overnightFee");
						itemObj.fareExtra = getDataJson(jsObj, "fareExtra");
						// type and date are derived only when routeEndTime is numeric text. An
						// absent ("") or non-numeric value makes Long.parseLong throw, this inner
						// catch leaves both fields unset, and the item is still added.
						try {
							itemObj.type = Utils.returnDate(Long.parseLong(itemObj.routeEndTime));
							itemObj.date = Utils.convertTimestamp(Long.parseLong(itemObj.routeEndTime), 2);
						} catch (Exception e) {
							e.printStackTrace();
						}
						rootObj.arrItem.add(itemObj);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootObj;
	}
	// [END]
	// [START] parse yêu cầu xe của khách
	public PassengerJson parsePassengerRequestCar(String responseText) {
		// Returns null when responseText is not a JSON object. Several fields come from keys with
		// other names: startLocation from "passengerLocation", passengerName from "name",
		// description from "note" and typeSeat from "type".
		PassengerJson rootObj = null;
		try {
			JSONObject jsonData = new JSONObject(responseText);
			rootObj = new PassengerJson();
			rootObj.serviceName = getDataJson(jsonData, "serviceName");
			rootObj.id = getDataJson(jsonData, "passengerId");
			rootObj.passengerFK = getDataJson(jsonData, "passengerFk");
			rootObj.latitude = getDataJson(jsonData, "latitude");
			rootObj.longitude = getDataJson(jsonData, "longitude");
			rootObj.startLocation = getDataJson(jsonData, "passengerLocation");
			rootObj.passengerMobile = getDataJson(jsonData, "mobile");
			rootObj.pickupSurcharge = getLongFromJson(jsonData, "pickupSurcharge");
			rootObj.passengerName = getDataJson(jsonData, "name");
			rootObj.vehicleList = getDataJson(jsonData, "vehicleList");
			rootObj.promotionCode = getDataJson(jsonData, "promotionCode");
			rootObj.tip = getDataJson(jsonData, "tip");
			rootObj.driverBonus = getDataJson(jsonData, "driverBonus");
			rootObj.requestKey = getDataJson(jsonData, "requestKey");
			rootObj.endLocation = getDataJson(jsonData, "endLocation");
			rootObj.endLatitude = getDataJson(jsonData, "endLatitude");
			rootObj.description = getDataJson(jsonData, "note");
			rootObj.endLongitude = getDataJson(jsonData, "endLongitude");
			rootObj.isLinkCard = getDataJson(jsonData, "isLinkCard");
			rootObj.fareMethod = getDataJson(jsonData, "fareMethod");
			rootObj.isInsurancePti = getDataJson(jsonData, "isPtiInsurance");
			rootObj.avatarUrl = getDataJson(jsonData, "avatarUrl");
			rootObj.isPortal = getDataJson(jsonData, "isPortal");
			rootObj.isAssign = getDataJson(jsonData, "isAssign");
			rootObj.priority = getDataJson(jsonData, "priority");
			rootObj.pickUpTime = getDataJson(jsonData, "pickupTime");
			rootObj.createdTime = getDataJson(jsonData, "createdTime");
			rootObj.transactionType = getDataJson(jsonData, "transactionType");
			rootObj.typeSeat = getDataJson(jsonData, "type");
			rootObj.deliveryType = getDataJson(jsonData, "deliveryType");
			rootObj.brCurrent = getDataJson(jsonData, "brCurrent");
			rootObj.requestType = getDataJson(jsonData, "requestType");
			rootObj.km = getDataJson(jsonData, "km");
			rootObj.packageKm = getDataJson(jsonData, "packageKm");
			rootObj.packageHours = getDataJson(jsonData, "packageHours");
			rootObj.totalMinus = getDataJson(jsonData, "totalMinus");
			// Only the exact value "PICKUP_SCHEDULE" marks a schedule; any other value, including
			// "", gives requestCar. For a schedule, scheduleTime repeats pickupTime, and the bound
			// time is read from the lowercase key "boundtime", whereas getItemSchedule reads
			// "boundTime".
			if ("PICKUP_SCHEDULE".equals(getDataJson(jsonData, "requestType"))) {
				rootObj.typeRequest = PassengerJson.EnumTypeRequest.schedule;
				rootObj.scheduleTime = getDataJson(jsonData, "pickupTime");
				rootObj.scheduleId = getDataJson(jsonData, "scheduleId");
				rootObj.boundTime = getDataJson(jsonData, "boundtime");
			} else {
				rootObj.typeRequest = PassengerJson.EnumTypeRequest.requestCar;
			}
			// Runs last, once tip, driverBonus and every other field have been read.
			rootObj.calculatorTipBonus();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootObj;
	}
	// [END]
	// [START] parse nhận khách
	public PickPassengerJson parsePickPassenger(String responseText) {
		// Returns null when responseText is not a JSON object. Otherwise the error fields are set
		// first, then the four values, each "" when absent.
		PickPassengerJson rootObj = null;
		try {
			JSONObject jsonData = new JSONObject(responseText);
			rootObj = new PickPassengerJson();
			checkHaveError(jsonData, rootObj);
			rootObj.driverID = getDataJson(jsonData, "driverID");
			rootObj.routeId = getDataJson(jsonData, "routeId");
			rootObj.fare = getDataJson(jsonData, "fare");
			rootObj.km = getDataJson(jsonData, "km");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootObj;
	}

	/**
	 * Needs no try block because getDataJson catches its own errors and treats a null response as
	 * empty. A null response therefore still yields an item, with "" in every field.
	 * "promotionCode" fills both passengerPromotionCode and routePromotionCode, and "km" fills
	 * both routeKm and km.
	 */
	public TransactionRouteItemJson parseRouteDetail(JSONObject response) {
		TransactionRouteItemJson rootObj = new TransactionRouteItemJson();
		rootObj.routePassengerId = getDataJson(response, "passengerId");
		rootObj.routeStartLat = getDataJson(response, "latitude");
		rootObj.routeStartLng = getDataJson(response, "longitude");
		rootObj.passengerPromotionCode = getDataJson(response, "promotionCode");
		rootObj.routeId = getDataJson(response, "routeId");
		rootObj.routeStartLocation = getDataJson(response, "startLocation");
		rootObj.routeEndLocation = getDataJson(response, "endLocation");
		rootObj.routeStartTime = getDataJson(response, "startTime");
		rootObj.routeEndTime = getDataJson(response, "endTime");
		rootObj.routeStatus = getDataJson(response, "status");
		rootObj.routeKm = getDataJson(response, "km");
		rootObj.routeFare = getDataJson(response, "fare");
		rootObj.routeFareDiscount = getDataJson(response, "fareDiscount");
		rootObj.routeAmountPromotion = getDataJson(response, "farePromotion");
		rootObj.routeTip = getDataJson(response, "tip");
		rootObj.toll = getDataJson(response, "toll");
		rootObj.routeAmount = getDataJson(response, "amount");
		rootObj.routePromotionCode = getDataJson(response, "promotionCode");
		rootObj.routeTransType = getDataJson(response, "transactionType");
		rootObj.ptiInsuranceAmount = getDataJson(response, "ptiInsuranceAmount");
		rootObj.driverRevenue = getDataJson(response, "driverRevenue");
		rootObj.driverFee = getDataJson(response, "driverFee");
		rootObj.driverBonus = getDataJson(response, "driverBonus");
		rootObj.fareMethod = getDataJson(response, "fareMethod");
		rootObj.requestType = getDataJson(response, "requestType");
		rootObj.km = getDataJson(response, "km");
		rootObj.packageKm = getDataJson(response, "packageKm");
		rootObj.packageHours = getDataJson(response, "packageHours");
		rootObj.totalMinus = getDataJson(response, "totalMinus");
		rootObj.fareExtra = getDataJson(response, "fareExtra");
		return rootObj;
	}

	// [END]
	// [START] parser chấp nhận khách hoặc xe tự bắt
	public AcceptRequestCarJson parserAcceptRequestCar(String responseText) {
		// The model is created before parsing, so invalid JSON returns an empty
		// AcceptRequestCarJson rather than null. Keys are case-sensitive: the request id comes
		// from "RequestCarID" and the driver id from "driverID".
		AcceptRequestCarJson rootObj = null;
		try {
			rootObj = new AcceptRequestCarJson();
			JSONObject jsonData = new JSONObject(responseText);
			checkHaveError(jsonData, rootObj);
			rootObj.driverID = getDataJson(jsonData, "driverID");
			rootObj.requestCarID = getDataJson(jsonData, "RequestCarID");
			rootObj.passengerID = getDataJson(jsonData, "passengerId");
			rootObj.vehicleId = getDataJson(jsonData, "vehicleId");
			rootObj.vehicleNumber = getDataJson(jsonData, "vehicleNumber");
			rootObj.serviceName = getDataJson(jsonData, "serviceName");
			rootObj.scheduleId = getDataJson(jsonData, "scheduleId");
			rootObj.requestType = getDataJson(jsonData, "requestType");
			rootObj.fare = getDataJson(jsonData, "fare");
			rootObj.km = getDataJson(jsonData, "km");
			rootObj.amount = getDataJson(jsonData, "amount");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootObj;
	}
	// [END]
	// [START] parser kết quả hủy khách
	public DriverCancelPassengerJson parserResultCancelCar(String responseText) {
		// Returns null for text that is not a JSON object. Otherwise the error fields are set
		// first, then serialNumber and passengerId, each "" when absent.
		DriverCancelPassengerJson rootObj = null;
		try {
			JSONObject jsonData = new JSONObject(responseText);
			rootObj = new DriverCancelPassengerJson();
			checkHaveError(jsonData, rootObj);
			rootObj.serialNumber = getDataJson(jsonData, "serialNumber");
			rootObj.passengerId = getDataJson(jsonData, "passengerId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootObj;
	}
	// [END]
}
