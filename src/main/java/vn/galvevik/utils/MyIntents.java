/*
 * Holds shared string constants: keys with the op.it. prefix, one key with a longer dotted prefix,
 * and three plain values. Changing a value changes it for every reader of that constant.
 */
package vn.galvevik.utils;

public class MyIntents {
	public static final String KEY_D_INFO_PASSENGER = "op.it.passenger";
	public static final String KEY_D_INFO_ROUTE = "op.it.info_route";
	public static final String KEY_TYPE_SCREEN = "op.it.type_screen";
	public static final String KEY_START_FROM = "op.it.start_from";
	
	/**
	 * Short values listed next to KEY_START_FROM.
	 */
	public static final String FROM_HISTORY = "history";
	public static final String FROM_HOME = "home";
	public static final String FROM_MAP = "map";

	public static final String KEY_D_ROUTE_ID = "op.it.routeId";
	public static final String KEY_D_IS_INSURANCE_PTI = "op.it.isInsurancePti";

	public static final String KEY_MSG_SERVICE = "op.it.msg_service";
	public static final String KEY_CONNECTION_STATUS = "vn.galvevik.sytario.KEY_CONNECTION_STATUS";
	public static final String KEY_VEHICLE_STATUS = "op.it.vehicle_status";
	public final static String KEY_ACTION = "op.it.action";
	public final static String KEY_CONTENT = "op.it.content";
	

}
