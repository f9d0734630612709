/*
 * Shows the signed-in driver's profile and lets the driver edit only the address. On create, the
 * layout is set, the click listeners and DataStoreApp are bound, and a GET_DRIVER_PROFILE request
 * fills the name, phone, email and address views. Save checks the address and posts
 * DRIVER_UPDATE_PROFILE to the same endpoint. Both replies count as success only when error.code
 * is 1000, and a successful save closes the screen.
 */
package vn.galvevik.activity.profile

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.ps.mpos.lib.core.control.MposRestClient
import com.ps.mpos.lib.util.Utils

import cz.msebera.android.httpclient.Header
import cz.msebera.android.httpclient.entity.StringEntity

import org.json.JSONObject

import vn.galvevik.activity.R
import vn.galvevik.common.MyAsyncHttpResponseHandler
import vn.galvevik.data.DataStoreApp
import vn.galvevik.utils.Config

class ProfileActivity : AppCompatActivity(), View.OnClickListener {
    companion object {
        val TAG: String = "javaClass"
    }

    /**
     * Assigned in initData before getProfile runs. Both request builders read driverId from it, so
     * reading it earlier throws because it is lateinit.
     */
    lateinit var dataStore: DataStoreApp

    /**
     * Checks the trimmed address, then sends it with the driver id. The screen stays open on any
     * reply whose error.code is not 1000, and a failed request only prints a stack trace.
     */
    fun doSave() {
        val edtAddress = findViewById<EditText>(R.id.edtAddress)
        // Trimming first means an address made only of spaces counts as empty and gets the
        // missing-address error.
        if (TextUtils.isEmpty(edtAddress.text.trim())) {
            edtAddress.requestFocus()
            edtAddress.error = getString(R.string.error_no_address)
            return
        }

        // The limit applies to the trimmed text: "  Main St  " counts as 7 characters, so 50
        // visible characters pass and 51 are rejected.
        if (edtAddress.text.trim().length > 50) {
            edtAddress.requestFocus()
            edtAddress.error = getString(R.string.address_max_length_error)
            return
        }

        var entity: StringEntity? = null
        try {
            val jsonObject = JSONObject()
            jsonObject.put("serviceName", "DRIVER_UPDATE_PROFILE")
            jsonObject.put("driverId", dataStore.driverId)
            jsonObject.put("address", edtAddress.text.trim())

            val data = jsonObject.toString()
            val log = "doSave data request: $data"
            entity = StringEntity(data, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The reply arrives through MyAsyncHttpResponseHandler callbacks, and onSuccessOk parses
        // the body for the nested error object.
        MposRestClient.getInstance(this).post(this, Config.API_ML_2, entity, Config.CONTENT_TYPE, object : MyAsyncHttpResponseHandler(this) {
            override fun onStart() {
                super.onStart()
            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, errorResponse: ByteArray?, e: Throwable?) {
                e?.printStackTrace()
            }

            override fun onSuccessOk(statusCode: Int, headers: Array<out Header>, response: ByteArray) {
                try {
                    Utils.LOGD(TAG, "doSave onSuccessOk, data:${String(response)}")
                    val jsonObject = JSONObject(String(response))
                    // getJSONObject and getInt throw if error or code is absent. The catch below
                    // logs that, so a malformed body leaves the screen open.
                    val code = jsonObject.getJSONObject("error").getInt("code")
                    if (code == 1000) {
                        finish()
                    }
                } catch (e: Exception) {
                    Utils.LOGD(TAG, "doSave error: ${e.message}")
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Fetches the profile for dataStore.driverId and copies each returned field into its view.
     */
    fun getProfile() {
        var entity: StringEntity? = null
        try {
            val jsonObject = JSONObject()
            jsonObject.put("serviceName", "GET_DRIVER_PROFILE")
            jsonObject.put("driverId", dataStore.driverId)

            val data = jsonObject.toString()
            val log = "getProfile data request: $data"
            entity = StringEntity(data, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        MposRestClient.getInstance(this).post(this, Config.API_ML_2, entity, Config.CONTENT_TYPE, object : MyAsyncHttpResponseHandler(this) {
            override fun onStart() {
                super.onStart()
            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, errorResponse: ByteArray?, e: Throwable?) {
                e?.printStackTrace()
            }

            override fun onSuccessOk(statusCode: Int, headers: Array<out Header>, response: ByteArray) {
                try {
                    Utils.LOGD(TAG, "getProfile onSuccessOk, data:${String(response)}")
                    val jsonObject = JSONObject(String(response))
                    val code = jsonObject.getJSONObject("error").getInt("code")
                    if (code == 1000) {
                        // Each field is set only when its key exists, so a reply without email
                        // leaves that view as the layout defined it.
                        if (jsonObject.has("name")) {
                            this@ProfileActivity.findViewById<TextView>(R.id.tvFullName).text = jsonObject.getString("name")
                        }

                        if (jsonObject.has("mobile")) {
                            this@ProfileActivity.findViewById<TextView>(R.id.tvPhoneNumber).text = jsonObject.getString("mobile")
                        }

                        if (jsonObject.has("email")) {
                            this@ProfileActivity.findViewById<TextView>(R.id.tvEmail).text = jsonObject.getString("email")
                        }

                        if (jsonObject.has("address")) {
                            this@ProfileActivity.findViewById<EditText>(R.id.edtAddress).setText(jsonObject.getString("address"))
                        }
                    }
                } catch (e: Exception) {
                    Utils.LOGD(TAG, "getProfile error: ${e.message}")
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Wires the back and save buttons to onClick, creates the DataStoreApp, then loads the
     * profile. dataStore must be set before getProfile because the request reads driverId.
     */
    fun initData() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        findViewById<Button>(R.id.btnSave).setOnClickListener(this)
        dataStore = DataStoreApp(this)

        getProfile()
    }

    /**
     * view!! throws on a null view, and ids other than the two handled are ignored.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            vn.galvevik.sytario.driver.R.id.imgBack -> {
                finish()
            }

            vn.galvevik.sytario.driver.R.id.btnSave -> {
                doSave()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initData, because initData looks up views that exist only once
        // profile_activity is inflated.
        setContentView(R.layout.profile_activity)

        initData()
    }
}
