/*
 * Converts whole seconds, minutes and hours to milliseconds and formats millisecond spans as
 * readable text.
 */
package vn.galvevik.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeSpan
{
 @SuppressWarnings("unused")
 public static long fromSeconds(int seconds)
 {
  // The long literal makes the product long, so large second counts do not wrap.
  return seconds * 1000L;
 }

 @SuppressWarnings("unused")
 public static long fromMinutes(int minutes)
 {
  return fromSeconds(minutes * 60);
 }

 @SuppressWarnings("unused")
 public static long fromHours(int hours)
 {
  return fromMinutes(hours * 60);
 }

 @SuppressLint("DefaultLocale")
 public static String getRemainingTime(long remainingTime)
 {
  // Splits into whole days, hours and minutes, dropping seconds: 90061000 ms gives "1 day 1 hour 1
  // minute". Units stay singular.
  long days = remainingTime / (24 * 60 * 60 * 1000);
  long hours = (remainingTime % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
  long minutes = ((remainingTime % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000);
  return days + " day " + hours + " hour " + minutes + " minute";
 }

 @SuppressLint("DefaultLocale")
 public static String getDuration(long duration)
 {
  Calendar calendar = Calendar.getInstance();
  calendar.setTimeInMillis(duration);
  try
  {
   SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
   // Formatting in UTC reads the span as a time since midnight: 5400000 ms gives "01:30". Spans of
   // 24 hours or more wrap: 90000000 ms (25 h) gives "01:00".
   dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
   return dateFormat.format(calendar.getTime());
  }
  catch (Exception e)
  {
   e.printStackTrace();
   return "";
  }
 }
}
