/*
 * Same typed get and put scheme as SharedPrefsConfig, but over its own preferences file, so keys
 * in the two never collide. It also offers clear, which wipes the whole file.
 */
package vn.galvevik.utils;

import android.content.Context;
import android.content.SharedPreferences;

import vn.galvevik.data.MyApplication;

public class SharedPrefsFastCar
{
 public static SharedPrefsFastCar mInstance;
 public static final String PREFS_NAME = "sytario_share_prefs_cb";
 public SharedPreferences mSharedPreferences;

 public SharedPrefsFastCar()
 {
  mSharedPreferences = MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
 }

 /**
  * Removes every key in this file only; commit blocks until the change is written.
  */
 public void clear()
 {
  SharedPreferences.Editor editor = mSharedPreferences.edit();
  editor.clear();
  editor.commit();
 }

 @SuppressWarnings(value = { "unused", "unchecked" })
 public static SharedPrefsFastCar getInstance()
 {
  if (mInstance == null) mInstance = new SharedPrefsFastCar();
  return mInstance;
 }

 /**
  * Defaults for missing keys are "", false, 0 and 0L; the class must match the stored type or
  * SharedPreferences throws ClassCastException. Other classes go through Gson, where a missing key
  * gives null.
  */
 @SuppressWarnings(value = { "unused", "unchecked" })
 public <T> T get(final String key, final Class<T> clazz)
 {
  if (clazz == String.class) return (T) mSharedPreferences.getString(key, "");
  else if (clazz == Boolean.class) return (T) Boolean.valueOf(mSharedPreferences.getBoolean(key, false));
  else if (clazz == Float.class) return (T) Float.valueOf(mSharedPreferences.getFloat(key, 0));
  else if (clazz == Integer.class) return (T) Integer.valueOf(mSharedPreferences.getInt(key, 0));
  else if (clazz == Long.class) return (T) Long.valueOf(mSharedPreferences.getLong(key, 0));
  else
  {
   String json = mSharedPreferences.getString(key, "");
   return MyApplication.getInstance().getGSon().fromJson(json, clazz);
  }
 }

 /**
  * Chooses the setter by runtime type; anything not String, Boolean, Float, Integer or Long is
  * stored as Gson JSON text. Written synchronously with commit.
  */
 @SuppressWarnings("unused")
 public <T> void put(String key, T value)
 {
  SharedPreferences.Editor editor = mSharedPreferences.edit();
  if (value instanceof String) editor.putString(key, (String) value);
  else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
  else if (value instanceof Float) editor.putFloat(key, (Float) value);
  else if (value instanceof Integer) editor.putInt(key, (Integer) value);
  else if (value instanceof Long) editor.putLong(key, (Long) value);
  else
  {
   String data = MyApplication.getInstance().getGSon().toJson(value);
   editor.putString(key, data);
  }
  editor.commit();
 }
}
