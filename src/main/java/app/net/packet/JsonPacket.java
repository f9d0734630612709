/*
 * Holds one service packet: a numeric service id plus a body kept either as raw bytes or as a
 * JSONObject. Incoming bytes go in through setData, which records their length, and parseJson then
 * turns them into json. Outgoing packets are built with put, which creates the JSONObject on first
 * use. The typed getters return null, 0 or false when there is no JSON rather than throwing.
 * toString prefers json over rawData and resolves the id through PacketType.byServiceId.
 */
package app.net.packet;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPacket {

	public static final byte[] header = "ST".getBytes();
	/**
	 * Only setData updates this field, so parseJson sees zero for a packet whose rawData was
	 * assigned directly.
	 */
	public int dataLength = 0;
	public short serviceId = 0;
	public byte[] rawData = new byte[0];
	public JSONObject json = null;
	
	public JsonPacket() {
	}
	
	public JsonPacket(PacketType serviceType) {
		this.serviceId = serviceType.serviceId;
	}
	
	public JsonPacket(short serviceId) {
		this.serviceId = serviceId;
	}
	
	@Override
	public String toString() {
		String strRaw = "";
		if (json == null) {
			strRaw = new String(rawData);
		} else {
			strRaw = json.toString();
		}
		// The lookup map is keyed by Integer, so the short id is widened first.
		if (PacketType.byServiceId.get((int) serviceId) != null) {
			return "Service=" + PacketType.byServiceId.get((int) serviceId) + " | DATA=" + strRaw;
		} else {
			return "Service=" + serviceId + " (UNKNOW_PACKET) | DATA=" + strRaw;
		}
	}
	
	public void setData(byte[] data){
		this.rawData = data;
		dataLength = rawData.length;
	}
	
	/**
	 * Parses only when setData recorded a nonzero length, so an empty body leaves json as it was;
	 * invalid JSON prints a trace and also leaves json unchanged.
	 */
	public void parseJson(){
		if(dataLength > 0){
			String text = null;
			try {
				text = new String(this.rawData, "UTF-8");
				json = new JSONObject(text);
			} catch (UnsupportedEncodingException e) {
				try {
					json = new JSONObject(new String(this.rawData));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void put(String name, Object value){
		if(json == null) json = new JSONObject();
		try {
			json.put(name, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public Object get(String name){
		Object result = null;
		try {
			result = json.get(name);
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * With no JSON this returns null rather than defaultValue; with JSON, a missing or non-numeric
	 * key gives defaultValue.
	 */
	public Integer optInt(String key, Integer defaultValue){
		if(null!=json) return json.optInt(key, defaultValue);
		return null;
	}
	
	public String optString(String key, String defaultValue){
		if(null!=json) return json.optString(key, defaultValue);
		return null;
	}
	
	public Integer getInt(String key) throws JSONException{
		if(null!=json) return json.getInt(key);
		return null;
	}
	
	/**
	 * Returns 0 without JSON, whereas getInt and getString return null; with JSON present, a
	 * missing key throws JSONException.
	 */
	public long getLong(String key) throws JSONException{
		if(null!=json) return json.getLong(key);
		else return 0;
	}
	
	public String getString(String key) throws JSONException{
		if(null!=json) return json.getString(key);
		return null;
	}

	public boolean getBoolean(String key) throws JSONException{
		if(null!=json) return json.getBoolean(key);
		return false;
	}
}
