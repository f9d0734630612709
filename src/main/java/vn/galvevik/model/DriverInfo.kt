/*
 * Stores one driver's profile as a Realm-persisted record keyed by driverId, covering rating
 * counts, company, taxi brand, contact, Facebook link and vehicle status. Every field is nullable
 * and has a default.
 */
package vn.galvevik.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Left open because Realm builds a proxy subclass for each model class. The default values give it
 * the no-argument constructor that Realm needs.
 */
open class DriverInfo : RealmObject() {
    /**
     * Realm keeps at most one stored object per driverId, so objects left at the default 0 all
     * share one key.
     */
    @PrimaryKey
    var driverId: Int? = 0

    var rating: Double? = 0.0

    var totalRating: Int? = 0

    var numRating: Int? = 0

    var companyName: String? = null

    var companyNo: String? = null

    var companyId: Int? = 0

    var cityId: Int? = 0

    var taxiBrandId: Int? = 0

    var taxiBrandName: String? = null

    var fullName: String? = null

    var mobile: String? = null

    var avatarUrl: String? = null

    var driverNumber: Int? = 0

    var isAutoAccepted: String? = null

    var autoAcceptedStatus: String? = null

    var facebookId: Long? = 0

    var facebookName: String? = null

    var birthday : String? = null

    var transportType: String? = null

    var bookingCarType: String? = null

    var vehicleStatus: String? = null

    /**
     * Prints every field in declaration order, including mobile, birthday and Facebook details.
     */
    override fun toString(): String {
        return "DriverInfo(driverId=$driverId, rating=$rating, totalRating=$totalRating, numRating=$numRating, companyName=$companyName, companyNo=$companyNo, companyId=$companyId, cityId=$cityId, taxiBrandId=$taxiBrandId, taxiBrandName=$taxiBrandName, fullName=$fullName, mobile=$mobile, avatarUrl=$avatarUrl, driverNumber=$driverNumber, isAutoAccepted=$isAutoAccepted, autoAcceptedStatus=$autoAcceptedStatus, facebookId=$facebookId, facebookName=$facebookName, birthday=$birthday, transportType=$transportType, bookingCarType=$bookingCarType, vehicleStatus=$vehicleStatus)"
    }
}
