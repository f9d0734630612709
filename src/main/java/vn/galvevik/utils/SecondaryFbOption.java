/*
 * Derives an AES key and IV from the app's first signing certificate and its package name, then
 * decrypts fixed Base64 strings on demand. The constructor fills keys, which getAppId and getProId
 * depend on; if that step failed they return an empty string.
 */
package vn.galvevik.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecondaryFbOption
{
 /**
  * keys[0] is the AES key from the first signature, keys[1] the IV from the package name, each
  * passed as string bytes after Config.MD5.
  */
 public String[] keys = new String[2];

 /**
  * Any failure, including keys left null by getKey, is logged and returns "".
  */
 private String decrypt(String crypt)
 {
  try
  {
   IvParameterSpec iv = new IvParameterSpec(keys[1].getBytes("UTF-8"));
   SecretKeySpec skeySpec = new SecretKeySpec(keys[0].getBytes("UTF-8"), "AES");
   Cipher cipher = Cipher.getInstance("AES");
   cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
   byte[] original = cipher.doFinal(Base64.decode(crypt, Base64.DEFAULT));
   return new String(original);
  }
  catch (Exception ex)
  {
   ex.printStackTrace();
   return "";
  }
 }

 private void getKey(Context c)
 {
  @SuppressLint("PackageManagerGetSignatures") PackageInfo mPackageInfo = null;
  try
  {
   mPackageInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), PackageManager.GET_SIGNATURES);
   Signature[] signatures = mPackageInfo.signatures;
   // Only the first signature in the array is used.
   keys[0] = Config.MD5(signatures[0].toCharsString());
   keys[1] = Config.MD5(c.getPackageName());
  }
  catch (Exception e)
  {
   e.printStackTrace();
  }
 }

 public SecondaryFbOption(Context ctx)
 {
  getKey(ctx);
 }

 public String getAppId()
 {
  return decrypt("bYk8x0HHH2/Qero4LdjYQ+RA74KnY8yWXdpXvyt3B+aANQ6HLNJTDLkKshIZns/g");
 }

 public String getProId()
 {
  return decrypt("ho0mWCYvLRaLyGpN9w3ok2OmQK46AOUkSdw8KKfq2cE=");
 }
}
