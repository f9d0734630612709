/*
 * Keeps driver-related records in Realm's default instance behind one shared object. Each read
 * opens a Realm, finds the first match, copies it out with copyFromRealm and closes the Realm in
 * finally, so callers get a detached object or null. Each write opens a Realm, upserts inside one
 * transaction and then closes it. Driver-scoped reads key on the driver id from DataStoreApp,
 * parsed as an Int.
 */
package vn.galvevik.database

import android.content.Context

import io.realm.Realm

import java.util.ArrayList

import vn.galvevik.common.`object`.TypeConfig
import vn.galvevik.data.DataStoreApp
import vn.galvevik.model.DriverInfo
import vn.galvevik.model.HomeAnalytics
import vn.galvevik.model.PriorityModel
import vn.galvevik.model.RequestTracking

class DatabaseManager {
    companion object {
        val TAG: String = DatabaseManager::class.java.simpleName
        /**
         * Created eagerly. The class holds no fields, so every call works from a freshly obtained
         * Realm.
         */
        val instance: DatabaseManager = DatabaseManager()
    }

    fun getAnalytics(context: Context) : HomeAnalytics? {
        val realm = Realm.getDefaultInstance()
        try {
        val log = "getAnalytics: ${realm.where(HomeAnalytics::class.java)
                .equalTo("driverId", java.lang.Integer.parseInt(DataStoreApp(context).driverId))
                .findFirst() as HomeAnalytics?}"

        // copyFromRealm is needed because a managed object is unusable after realm.close() in the
        // finally. A driver id of "42" matches driverId 42, while a non-numeric id throws
        // NumberFormatException to the caller.
        return (realm.where(HomeAnalytics::class.java)
            .equalTo("driverId", java.lang.Integer.parseInt(DataStoreApp(context).driverId))
            .findFirst() as HomeAnalytics?)?.let { realm.copyFromRealm(it) }
        } finally {
            realm.close()
        }
    }

    /**
     * Returns the first stored DriverInfo with no driver filter, so with several stored it is
     * whichever the query yields first.
     */
    fun getDriverInfo(context: Context): DriverInfo? {
        val realm = Realm.getDefaultInstance()

        try {
        val log = "getDriverInfo: ${realm.where(DriverInfo::class.java).findFirst() as DriverInfo?}"

        return (realm.where(DriverInfo::class.java).findFirst() as DriverInfo?)?.let { realm.copyFromRealm(it) }
        } finally {
            realm.close()
        }
    }

    /**
     * Same lookup as getAnalytics, but a driver id that is not a number yields null instead of
     * throwing.
     */
    fun getPriority(context: Context) : PriorityModel? {
        try {
            val realm = Realm.getDefaultInstance()
            try {
            return (realm.where(PriorityModel::class.java)
                .equalTo("driverId", java.lang.Integer.parseInt(DataStoreApp(context).driverId))
                .findFirst() as PriorityModel?)?.let { realm.copyFromRealm(it) }
            } finally {
                realm.close()
            }
        } catch (e: NumberFormatException) {
            return null
        }
    }

    /**
     * Looks up by requestKey and returns a detached copy, or null when none is stored.
     */
    fun getRequestTracking(context: Context, requestKey: String): RequestTracking? {
        val realm = Realm.getDefaultInstance()

        try {
        val log = "getRequestTracking: ${realm.where(RequestTracking::class.java)
            .equalTo("requestKey", requestKey)
            .findFirst() as RequestTracking?}"

        return (realm.where(RequestTracking::class.java)
            .equalTo("requestKey", requestKey)
            .findFirst() as RequestTracking?)?.let { realm.copyFromRealm(it) }
        } finally {
            realm.close()
        }
    }

    /**
     * Finds the TypeConfig whose type equals the given string, or null when none matches.
     */
    fun getService(context: Context, type: String): TypeConfig? {
        val realm = Realm.getDefaultInstance()

        try {
        val log = "getService: ${realm.where(TypeConfig::class.java)
            .equalTo("type", type)
            .findFirst() as TypeConfig?}"

        return (realm.where(TypeConfig::class.java)
            .equalTo("type", type)
            .findFirst() as TypeConfig?)?.let { realm.copyFromRealm(it) }
        } finally {
            realm.close()
        }
    }

    /**
     * copyToRealmOrUpdate inserts the object or replaces the row with the same primary key. With a
     * null argument the transaction is committed empty.
     */
    fun saveAnalytics(context: Context, homeAnalytics: HomeAnalytics?) {
        val log = "saveAnalytics: ${homeAnalytics?.toString()}"

        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        if (homeAnalytics != null)
            realm.copyToRealmOrUpdate(homeAnalytics)
        realm.commitTransaction()
        realm.close()
    }

    fun saveDriverInfo(context: Context, driverInfo: DriverInfo?) {
        val log = "saveDriverInfo: ${driverInfo?.toString()}"

        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        if (driverInfo != null)
            realm.copyToRealmOrUpdate(driverInfo)
        realm.commitTransaction()
        realm.close()
    }

    fun savePriority(context: Context, priorityModel: PriorityModel?) {
        val log = "savePriority: ${priorityModel?.toString()}"

        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        if (priorityModel != null)
            realm.copyToRealmOrUpdate(priorityModel)
        realm.commitTransaction()
        realm.close()
    }

    /**
     * Upserts the whole list in one transaction, so all entries are committed together.
     */
    fun saveRequestTracking(context: Context, requestTrackings: ArrayList<RequestTracking>) {
        val log = "saveRequestTracking: ${requestTrackings.toString()}"

        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        realm.copyToRealmOrUpdate(requestTrackings)
        realm.commitTransaction()
        realm.close()
    }

    fun saveRequestTrackingOne(context: Context, requestTracking: RequestTracking) {
        val log = "saveRequestTrackingOne: ${requestTracking.toString()}"

        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        realm.copyToRealmOrUpdate(requestTracking)
        realm.commitTransaction()
        realm.close()
    }

    /**
     * Same null handling as saveAnalytics: a null argument commits an empty transaction.
     */
    fun saveService(context: Context, typeConfig: TypeConfig?) {
        val log = "saveService: ${typeConfig?.toString()}"

        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        if (typeConfig != null)
            realm.copyToRealmOrUpdate(typeConfig)
        realm.commitTransaction()
        realm.close()
    }
}
