/*
 * Static helpers for density conversion, date and money formatting, Glide image loading, HTML
 * parsing, phone format checks and vibration, plus queries about installed apps, running services
 * and whether this process is in the foreground.
 */
package vn.galvevik.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import vn.galvevik.activity.R;

@Keep
public class Utils
{
 /**
  * Scales by densityDpi/160, 160 dpi being the baseline: at 480 dpi, 10 dp gives 30.0. Returns an
  * unrounded float, unlike ScreenUtils.convertDpToPixel.
  */
 public static float convertDpToPixel(float dp, Context context)
 {
  Resources resources = context.getResources();
  DisplayMetrics metrics = resources.getDisplayMetrics();
  return dp * (metrics.densityDpi / 160f);
 }

 /**
  * Inverse of convertDpToPixel: 30 px at 480 dpi gives 10.0 dp.
  */
 public static float convertPixelsToDp(float px, Context context)
 {
  Resources resources = context.getResources();
  DisplayMetrics metrics = resources.getDisplayMetrics();
  return px / (metrics.densityDpi / 160f);
 }

 /**
  * Uses the device time zone, so one timestamp can show different days on devices in different
  * zones.
  */
 public static String convertTimestampToDay(long timestamp)
 {
  DateFormat format = new SimpleDateFormat("dd.MM.yyyy");
  return format.format(timestamp);
 }

 /**
  * Loads through the application context so the request is not tied to an activity's lifecycle;
  * crops to fill the view, shows a placeholder while loading and a gray background on error, and
  * caches source and result images on disk.
  */
 public static void displayImage(final Context context, final ImageView imageView, String imagePath)
 {
  RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.bg_gray_corner).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
  Glide.with(context.getApplicationContext()).load(imagePath).apply(options).into(imageView);
 }

 /**
  * Like displayImage but scales the image to fit inside the view without cropping.
  */
 public static void displayImageFit(final Context context, final ImageView imageView, String imagePath)
 {
  RequestOptions options = new RequestOptions().fitCenter().placeholder(R.drawable.placeholder).error(R.drawable.bg_gray_corner).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
  Glide.with(context.getApplicationContext()).load(imagePath).apply(options).into(imageView);
 }

 public static String formatNumber(long amount)
 {
  // Grouping separator follows the default locale: 1500000 gives "VND 1,500,000" under English and
  // uses dots under locales that group with dots.
  return String.format(Locale.getDefault(), "VND %,d", amount);
 }

 @SuppressWarnings("deprecation")
 public static Spanned fromHtml(String html)
 {
  // Legacy mode on N and later keeps the block spacing of the older one-argument call.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
  else return Html.fromHtml(html);
 }

 /**
  * 24-hour time in the device time zone, e.g. "14:05".
  */
 public static String getHourOfDay(long timestamp)
 {
  DateFormat format = new SimpleDateFormat("HH:mm");
  return format.format(timestamp);
 }

 @SuppressWarnings("ALL")
 public static boolean isAppInstalled(Context context, String packageName)
 {
  try
  {
   // NameNotFoundException, thrown when the package is not visible to this app, counts as not
   // installed.
   context.getPackageManager().getApplicationInfo(packageName, 0);
   return true;
  }
  catch (PackageManager.NameNotFoundException e)
  {
   return false;
  }
 }

 public static boolean isInBackground()
 {
  // Fills in the importance of this process; anything other than foreground, including visible but
  // not focused, counts as background.
  ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
  ActivityManager.getMyMemoryState(appProcessInfo);
  return (appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
 }

 @SuppressWarnings("all")
 public static boolean isMyServiceRunning(Class<?> serviceClass, Context context)
 {
  // Matches by fully qualified class name. Since Android O, getRunningServices lists only the
  // caller's own services.
  final ActivityManager mAm = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
  for (ActivityManager.RunningServiceInfo rsi : mAm.getRunningServices(Integer.MAX_VALUE))
   if (serviceClass.getName().equals(rsi.service.getClassName())) return true;
  return false;
 }


 public static boolean validateMobile(String tel)
 {
  // Checks format only (digits, dots and dashes with an optional leading plus); it cannot tell a
  // mobile number from a landline.
  return PhoneNumberUtils.isGlobalPhoneNumber(tel);
 }

 @SuppressWarnings("deprecation")
 public static void vibrate(Context context, long[] pattern)
 {
  // Repeat index -1 plays the pattern once, whose first value is the initial delay;
  // VibrationEffect is used on O and later.
  Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
  else vibrator.vibrate(pattern, -1);
 }
}
