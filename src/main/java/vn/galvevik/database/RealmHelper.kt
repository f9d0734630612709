package vn.galvevik.database

import android.content.Context

import io.realm.RealmConfiguration

class RealmHelper {
    companion object {
        val instance: RealmHelper = RealmHelper()
    }

    var realmConfiguration: RealmConfiguration? = null
    var key : String? = null

    /**
     * Built once and cached; a schema change deletes the "sytario" file instead of migrating it.
     */
    fun getRealmConfig(context: Context): RealmConfiguration? {
        if (this.realmConfiguration == null) {
            this.realmConfiguration = RealmConfiguration.Builder().name("sytario").deleteRealmIfMigrationNeeded().build()
        }
        return this.realmConfiguration
    }
}
