/*
 * Maps numeric server error codes to localized messages from string resources, returning null for
 * codes without a mapping.
 */
package vn.galvevik.utils;

import android.content.Context;

import org.jetbrains.annotations.Nullable;

import vn.galvevik.activity.R;

public class StatusCodeUtils
{
 /**
  * Same value as HTTP 401 Unauthorized.
  */
 public static final int STATUS_CODE_EXPIRED = 401;
 @Nullable
 public static String getErrorStringFromCode(Context ctx, int code)
 {
  // 0 means no mapping, since resource ids are never 0.
  int res = 0;
  switch (code)
  {
   case 1004:
   res = R.string.error_1004;
    break;
   // Five-digit 55xxx codes share the message of the matching 5xxx code: 55004 gives error_5004.
   case 5004:
   case 55004:
    res = R.string.error_5004;
    break;
   case 5005:
   case 55005:
    res = R.string.error_5005;
    break;
   case 5006:
   case 55006:
    res = R.string.error_5006;
    break;
   case 5008:
   case 55008:
    res = R.string.error_5008;
    break;
   case 5013:
   case 55013:
    res = R.string.error_5013;
    break;
   case 5014:
   case 55014:
    res = R.string.error_5014;
    break;
   case 5015:
   case 55015:
    res = R.string.error_5015;
    break;
   case 5019:
   case 55019:
    res = R.string.error_5019;
    break;
   case 5021:
   case 55021:
    res = R.string.error_5021;
    break;
   // Four different codes, including 7043, all map to the same welcome message.
   case 5022:
   case 5027:
   case 55027:
   case 7043:
    res = R.string.msg_welcome_passenger;
    break;
   case 5024:
    res = R.string.error_5024;
    break;
   case 5025:
   case 55025:
    res = R.string.error_5025;
    break;
   case 7021:
   case 7044:
    res = R.string.msg_welcome_passenger_distance;
    break;
   case 7036:
    res = R.string.error_code_7036;
    break;
   case 55012:
    res = R.string.error_code_55012;
    break;
  }
  // Unknown codes, e.g. 401, return null, so callers need their own fallback.
  if (res != 0){
   return ctx.getResources().getString(res);
  }
  return null;
 }
}
