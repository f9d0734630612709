/*
 * Declares a realmGet$/realmSet$ pair for each stored field of a driver record, which Realm uses
 * to read and write field values through the object. Most numeric fields are boxed (Integer, Long,
 * Double), so a getter can return null, and unboxing that into a primitive throws
 * NullPointerException.
 */
package io.realm;

public interface DriverInfoRealmProxyInterface {
    public Integer realmGet$driverId();
    public void realmSet$driverId(Integer driverId);
    public String realmGet$fullName();
    public void realmSet$fullName(String fullName);
    public String realmGet$mobile();
    public void realmSet$mobile(String mobile);
    public Integer realmGet$driverNumber();
    public void realmSet$driverNumber(Integer driverNumber);
    /**
     * facebookId is the only Long here; all other whole-number fields are Integer.
     */
    public Long realmGet$facebookId();
    public void realmSet$facebookId(Long facebookId);
    public String realmGet$facebookName();
    public void realmSet$facebookName(String facebookName);
    public String realmGet$avatarUrl();
    public void realmSet$avatarUrl(String avatarUrl);
    public Integer realmGet$taxiBrandId();
    public void realmSet$taxiBrandId(Integer taxiBrandId);
    public String realmGet$taxiBrandName();
    public void realmSet$taxiBrandName(String taxiBrandName);
    public Integer realmGet$companyId();
    public void realmSet$companyId(Integer companyId);
    public String realmGet$companyName();
    public void realmSet$companyName(String companyName);
    public String realmGet$companyNo();
    public void realmSet$companyNo(String companyNo);
    public String realmGet$vehicleStatus();
    public void realmSet$vehicleStatus(String vehicleStatus);
    /**
     * birthday is kept as a String, and no date parsing happens in these accessors.
     */
    public String realmGet$birthday();
    public void realmSet$birthday(String birthday);
    public Integer realmGet$cityId();
    public void realmSet$cityId(Integer cityId);
    /**
     * isAutoAccepted is a String, not a Boolean, so callers compare text rather than test truth.
     */
    public String realmGet$isAutoAccepted();
    public void realmSet$isAutoAccepted(String isAutoAccepted);
    /**
     * rating is a Double, while totalRating and numRating are Integers.
     */
    public Double realmGet$rating();
    public void realmSet$rating(Double rating);
    public Integer realmGet$totalRating();
    public void realmSet$totalRating(Integer totalRating);
    public Integer realmGet$numRating();
    public void realmSet$numRating(Integer numRating);
    public String realmGet$autoAcceptedStatus();
    public void realmSet$autoAcceptedStatus(String autoAcceptedStatus);
    public String realmGet$bookingCarType();
    public void realmSet$bookingCarType(String bookingCarType);
    public String realmGet$transportType();
    public void realmSet$transportType(String transportType);
}
