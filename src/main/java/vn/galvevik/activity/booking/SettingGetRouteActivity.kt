/*
 * A settings screen where the driver turns vehicle service types, auto-accept, max volume and trip
 * preferences (payment, passenger gender, trip length) on or off. On each resume, getServiceConfig
 * fetches the server's service config, writes default cache rows, shows and sets the switch for
 * each known type, stores each item, and then chains getPriority to load preferences and persist
 * them locally. Switch listeners push changes back: service switches through updateConfig,
 * preference switches through savePriority, and each preference pair unchecks its partner. Leaving
 * the screen stores the number of checked switches and returns RESULT_OK.
 */
package vn.galvevik.activity.booking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.GsonBuilder
import com.ps.mpos.lib.util.Utils
import com.suke.widget.SwitchButton

import io.realm.Realm

import java.util.ArrayList

import kotlinx.android.synthetic.main.setting_get_route_activity.*

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import vn.galvevik.activity.BaseActivity
import vn.galvevik.activity.R
import vn.galvevik.common.`object`.TypeConfig
import vn.galvevik.data.DataStoreApp
import vn.galvevik.data.DataStoreFastCar
import vn.galvevik.database.DatabaseManager
import vn.galvevik.model.AppEndpoint
import vn.galvevik.model.CloudResponseBody
import vn.galvevik.model.EndpointFastCar
import vn.galvevik.model.Priority
import vn.galvevik.model.PriorityModel
import vn.galvevik.network.ApiClient
import vn.galvevik.networkfastcar.ApiClientFastCar

class SettingGetRouteActivity : BaseActivity(), View.OnClickListener {

    val TAG: String = SettingGetRouteActivity::class.java.simpleName
    lateinit var dataStore: DataStoreApp
    /**
     * Last preferences loaded, first from the local database in initData and then from the server
     * in getPriority; while null, updateUiPriority leaves every preference switch unchecked.
     */
    var priorityModel: PriorityModel? = null

    /**
     * Kept so that starting a new request of the same kind cancels the one still pending.
     */
    var callApiPost: Call<Priority>? = null
    var callApiGet: Call<Priority>? = null

    lateinit var appEndpoint: AppEndpoint

    /**
     * Counts checked switches; the FastCar, Company and JustGo switches count only when their own
     * visibility is VISIBLE, while the other six count whenever checked and sbAuto and sbVolume
     * never count. Example: visible sbFastCar on, sbCash on, sbMale on, hidden sbCompany on gives
     * 3.
     */
    private fun countPriofiry(): Int {
        var count = 0

        if (sbFastCar.visibility == View.VISIBLE) {
            // Plain assignment is fine here because count is still 0 at this point.
            count = if (sbFastCar.isChecked) 1 else 0
        }

        if (sbCash.isChecked) {
            count += 1
        }

        if (sbCard.isChecked) {
            count += 1
        }

        if (sbCompany.visibility == View.VISIBLE) {
            count = if (sbCompany.isChecked) count + 1 else count
        }

        if (sbFemale.isChecked) {
            count += 1
        }

        if (sbMale.isChecked) {
            count += 1
        }

        if (sbTripShort.isChecked) {
            count += 1
        }

        if (sbTripLong.isChecked) {
            count += 1
        }

        if (sbJustGo.visibility == View.VISIBLE) {
            count = if (sbJustGo.isChecked) count + 1 else count
        }


        return count
    }

    /**
     * Sends the driver id's string form as the request body, not a JSON object, after cancelling
     * any earlier get.
     */
    private fun getPriority() {
        callApiGet?.cancel()
        val body = dataStore.getDriverId().toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        callApiGet = ApiClientFastCar.getApiService().getPriority(EndpointFastCar.getEndPointkey("cfcb.drm.dif.get-config"), body)
        callApiGet!!.enqueue(object : Callback<Priority> {
            override fun onResponse(call: Call<Priority>, response: Response<Priority>) {
                val data = response.body()
                // Only a non-null body replaces priorityModel; an empty body or a failure keeps
                // whatever was loaded from the database.
                if (data != null) {
                    priorityModel = data.data
                    updateUiPriority()
                    DatabaseManager.instance.savePriority(this@SettingGetRouteActivity, priorityModel)

                }
            }

            override fun onFailure(call: Call<Priority>?, t: Throwable?) {
                t?.printStackTrace()
            }
        })
    }

    /**
     * JSON put errors are only logged, so the request is still sent with whatever fields were
     * added before the error.
     */
    fun getServiceConfig() {
        val jsonRequest = JSONObject()
        try {
            jsonRequest.put("driverId", DataStoreFastCar.getInstance().driverInfoStore.driverId)
            jsonRequest.put("vehicleId", DataStoreFastCar.getInstance().vehiclesInfoStore.vehicleId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val body = jsonRequest.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        val apiService = ApiClientFastCar.getApiService()
        val call = apiService.getSystemConfig(EndpointFastCar.getEndPointkey("cfcb.drm.get-service-config"), body)
        val response = call.enqueue(object : Callback<CloudResponseBody> {
            override fun onResponse(call: Call<CloudResponseBody>, response: Response<CloudResponseBody>) {
                try {
                    val gson = GsonBuilder().create()
                    // A null body makes the !! throw; the catch below logs it and getPriority is
                    // then skipped for this resume.
                    val arrItemOrigin = gson.fromJson<ArrayList<TypeConfig>>(response.body()!!.data.asJsonObject.get("listVehicleTypeConfig"), VehicleTypeConfigListToken().type)
                    // Default rows for the four known types are written before the loop, so the
                    // server items saved below are written after them.
                    initCacheService()
                    if (arrItemOrigin != null) {
                        for (item in arrItemOrigin) {
                            // Only these three types reveal a layout; items of any other type are
                            // still marked visible and saved.
                            if (item.type == "SEATS4") {
                                fastCar4Layout.visibility = View.VISIBLE
                                sbFastCar.isChecked = item.status
                            }
                            if (item.type == "JUST_GO") {
                                justGoLayout.visibility = View.VISIBLE
                                sbJustGo.isChecked = item.status
                            }

                            if (item.type == "FASTCAR_ENTERPRISE") {
                                fastCarEnterpriceLayout.visibility = View.VISIBLE
                                sbCompany.isChecked = item.status
                            }
                            // Marks the item visible inside a default-Realm transaction before
                            // saving, so the cached row passes the visibility check in
                            // updateServiceCache.
                            val realm = Realm.getDefaultInstance()
                            realm.beginTransaction()
                            item.visibility = true
                            realm.commitTransaction()
                            realm.close()
                            DatabaseManager.instance.saveService(this@SettingGetRouteActivity, item)
                        }
                    }


                    // Of the driver service list, only AUTO_ACCEPTED is used: it reveals its
                    // layout, sets the switch and mirrors the status into the local auto flag.
                    val arrDriverService = gson.fromJson<ArrayList<TypeConfig>>(response.body()!!.data.asJsonObject.get("listDriverServiceConfig"), DriverServiceConfigListToken().type)
                    if (arrDriverService != null) {
                        for (item in arrDriverService) {
                            if (item.type == "AUTO_ACCEPTED") {
                                autoGetLayout.setVisibility(View.VISIBLE)
                                sbAuto.isChecked = item.status
                                dataStore.createIsAuto(item.status)
                            }
                        }
                    }

                    // Runs only when both lists were parsed without an exception, so preferences
                    // load after service config.
                    getPriority()
                } catch (e: Exception) {
                    Utils.LOGD(TAG, "getService error: " + e.message)
                    e.printStackTrace()
                }

            }

            override fun onFailure(call: Call<CloudResponseBody>, t: Throwable) {
            }
        })


    }

    /**
     * Four type keys, each built with an empty string and two false flags, saved in a fixed order.
     */
    fun initCacheService() {
        var typeConfig_1 = TypeConfig("SEATS4", "", false, false)
        var typeConfig_2 = TypeConfig("JUST_GO", "", false, false)
        var typeConfig_3 = TypeConfig("FASTCAR_ENTERPRISE", "", false, false)
        var typeConfig_auto = TypeConfig("AUTO_ACCEPTED", "", false, false)
        DatabaseManager.instance.saveService(this, typeConfig_1)
        DatabaseManager.instance.saveService(this, typeConfig_2)
        DatabaseManager.instance.saveService(this, typeConfig_3)
        DatabaseManager.instance.saveService(this, typeConfig_auto)
    }

    /**
     * Must run after setContentView because it touches the layout's views, and it initialises the
     * lateinit dataStore that every other method reads.
     */
    fun initData() {
        dataStore = DataStoreApp(this)
        val gson = GsonBuilder().create()
        appEndpoint = gson.fromJson(dataStore.getAppEndPointApp(), AppEndpoint::class.java)

        var arrItemOrigin = gson.fromJson<ArrayList<TypeConfig>>(dataStore.getListVehicleTypeConfig(), InitDataListToken().type)

        // Volume is kept only in local storage; no server call is made.
        sbVolume.isChecked = dataStore.isMaxVolume()
        sbVolume.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                dataStore.saveIsMaxVolume(isChecked)
            }

        })

        // Auto-accept is both sent to the server and kept in the local flag that getServiceConfig
        // also writes.
        sbAuto.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                updateConfig("AUTO_ACCEPTED", isChecked)
                dataStore.createIsAuto(isChecked)
            }

        })

        sbFastCar.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                updateConfig("SEATS4", isChecked)
            }

        })
        sbJustGo.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                updateConfig("JUST_GO", isChecked)
            }
        })
        sbCompany.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                updateConfig("FASTCAR_ENTERPRISE", isChecked)
            }
        })
        // Card and cash form an exclusive pair; savePriority runs before the partner is unchecked,
        // so the request sent here may still show both on until a later savePriority cancels and
        // replaces it.
        sbCard.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                savePriority()
                if (isChecked) {
                    sbCash.isChecked = false
                }
            }

        })
        sbCash.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                savePriority()
                if (isChecked) {
                    sbCard.isChecked = false
                }
            }

        })
        // Male and female work the same way as the payment pair: turning one on turns the other
        // off, after the save has already been sent.
        sbMale.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                savePriority()
                if (isChecked) {
                    sbFemale.isChecked = false
                }
            }

        })
        sbFemale.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                savePriority()
                if (isChecked) {
                    sbMale.isChecked = false
                }
            }

        })
        // Short and long trip work the same way, so at most one of the pair stays checked.
        sbTripShort.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                savePriority()
                if (isChecked) {
                    sbTripLong.isChecked = false
                }
            }

        })
        sbTripLong.setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                savePriority()
                if (isChecked) {
                    sbTripShort.isChecked = false
                }
            }

        })

        // The cached preferences show at once; the server copy from getPriority overwrites them
        // when it arrives.
        priorityModel = DatabaseManager.instance.getPriority(this)
        updateUiPriority()

    }

    fun initView() {
        imgBack.setOnClickListener(this)
    }

    /**
     * onBackResultData already calls finish, and the super call then runs its own back handling.
     */
    override fun onBackPressed() {
        onBackResultData()
        super.onBackPressed()
    }

    /**
     * The count is stored before finishing so the caller can read it after RESULT_OK.
     */
    fun onBackResultData() {
        dataStore.setCountPriofiry(countPriofiry())
        setResult(Activity.RESULT_OK)
        finish()


    }

    /**
     * A null view makes the !! throw; only the back image is handled, and it takes the same path
     * as the back key.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            vn.galvevik.sytario.driver.R.id.imgBack -> {
                onBackResultData()
            }

        }
    }


    /**
     * Order matters: layout first, then the click listener, then data and listeners that read the
     * views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_get_route_activity)
        initView()
        initData()
    }

    /**
     * Every resume refetches the service config; if the auto-cancel flag is set, sbAuto is
     * unchecked first, which can fire its listener. Exceptions are only printed.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (dataStore.isAutoCancel()) {
                sbAuto.isChecked = false
            }
            getServiceConfig()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sends each preference switch as 1 or 0 together with the driver id; this request goes
     * through ApiClient, while the others go through ApiClientFastCar. Only a JSONException is
     * caught.
     */
    fun savePriority() {
        val jsonRequest = JSONObject()
        try {

            jsonRequest.put("driverId", dataStore.getDriverId())
            jsonRequest.put("prefPmtCard", if (sbCard.isChecked) 1 else 0)
            jsonRequest.put("prefPmtCash", if (sbCash.isChecked) 1 else 0)

            jsonRequest.put("prefGenderMale", if (sbMale.isChecked) 1 else 0)
            jsonRequest.put("prefGenderFemale", if (sbFemale.isChecked) 1 else 0)

            jsonRequest.put("prefTripShort", if (sbTripShort.isChecked) 1 else 0)
            jsonRequest.put("prefTripLong", if (sbTripLong.isChecked) 1 else 0)

            val body = jsonRequest.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            // Cancels the pending save, so a quick run of toggles leaves only the newest request
            // in flight.
            callApiPost?.cancel()

            callApiPost = ApiClient.getApiService().savePriority(EndpointFastCar.getEndPointkey("cfcb.drm.dif.update-config"), body)

            callApiPost!!.enqueue(SavePriorityCallback())

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Sends one service type's status with the driver, vehicle, cid and zid; JSON errors are
     * logged and the request is still sent.
     */
    fun updateConfig(type: String, value: Boolean) {
        val jsonRequest = JSONObject()
        try {
            jsonRequest.put("driverId", DataStoreFastCar.getInstance().driverInfoStore.driverId)
            jsonRequest.put("vehicleId", DataStoreFastCar.getInstance().vehiclesInfoStore.vehicleId)
            jsonRequest.put("type", type)
            jsonRequest.put("status", value)
            jsonRequest.put("cid", dataStore.getCid())
            jsonRequest.put("zid", dataStore.getZid())


        } catch (e: Exception) {
            e.printStackTrace()
        }

        val body = jsonRequest.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        val apiService = ApiClientFastCar.getApiService()
        val call = apiService.updateConfig(EndpointFastCar.getEndPointkey("cfcb.drm.update-service-config"), body)
        val response = call.enqueue(object : Callback<CloudResponseBody> {
            override fun onResponse(call: Call<CloudResponseBody>, response: Response<CloudResponseBody>) {
                try {
                    // Retrofit calls onResponse for any HTTP reply, so the local
                    // AUTO_ACCEPT_BROADCAST goes out for AUTO_ACCEPTED even when the server
                    // returned an error status.
                    if ("AUTO_ACCEPTED" == type) {
                        var intent = Intent("AUTO_ACCEPT_BROADCAST")
                        LocalBroadcastManager.getInstance(this@SettingGetRouteActivity).sendBroadcast(intent)

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<CloudResponseBody>, t: Throwable) {
            }
        })
    }

    /**
     * Restores service switches from the cached rows; a layout is shown only when its row exists
     * and is flagged visible, and it is never hidden here.
     */
    fun updateServiceCache() {

        var typeConfig1 = DatabaseManager.instance.getService(this, "SEATS4")
        if (typeConfig1 != null && typeConfig1.visibility) {
            fastCar4Layout.visibility = View.VISIBLE
            sbFastCar.isChecked = typeConfig1.status
        }

        var typeConfig2 = DatabaseManager.instance.getService(this, "JUST_GO")
        if (typeConfig2 != null && typeConfig2.visibility) {
            justGoLayout.visibility = View.VISIBLE
            sbJustGo.isChecked = typeConfig2.status
        }


        var typeConfig3 = DatabaseManager.instance.getService(this, "FASTCAR_ENTERPRISE")
        if (typeConfig3 != null && typeConfig3.visibility) {
            fastCarEnterpriceLayout.visibility = View.VISIBLE
            sbCompany.isChecked = typeConfig3.status
        }

        var autoConfig = DatabaseManager.instance.getService(this, "AUTO_ACCEPTED")
        if (autoConfig != null && autoConfig.visibility) {
            autoGetLayout.visibility = View.VISIBLE
            sbAuto.isChecked = autoConfig.status
        }
    }

    /**
     * Each switch is checked only when its field equals exactly 1; for example prefPmtCard 2 or 0
     * leaves sbCard off.
     */
    fun updateUiPriority() {
        sbCard.isChecked = priorityModel != null && priorityModel!!.prefPmtCard == 1
        sbCash.isChecked = priorityModel != null && priorityModel!!.prefPmtCash == 1

        sbMale.isChecked = priorityModel != null && priorityModel!!.prefGenderMale == 1
        sbFemale.isChecked = priorityModel != null && priorityModel!!.prefGenderFemale == 1

        sbTripShort.isChecked = priorityModel != null && priorityModel!!.prefTripShort == 1
        sbTripLong.isChecked = priorityModel != null && priorityModel!!.prefTripLong == 1
    }

}
