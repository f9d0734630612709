/*
 * Lazily created shared holder for a single partner status string that callers set and read; it
 * has no other state.
 */
package vn.galvevik.utils;

public class Singleton
{

 public Singleton()
 {
 }

 public static Singleton instance;

 public static Singleton getInstance()
 {
  if (instance == null) instance = new Singleton();
  return instance;
 }

 public String statusPartner;

 public String getStatusPartner()
 {
  return statusPartner;
 }

 public void setStatusPartner(String statusPartner)
 {
  this.statusPartner = statusPartner;
 }
}
