/*
 * Shows the details of one booked trip and lets the driver chat with or call the passenger, call a
 * hotline, cancel the trip or open its e-contract. onCreate reads a RequestCarInfoResponse from
 * the "route_extra" intent extra, and updateUi fills the views from it. The click handlers read
 * that field without an isInitialized check, so they depend on the extra being present. One
 * receiver listens for both a cancel broadcast and local new-message broadcasts: it shows the
 * unread-chat dot, and it closes the screen when a broadcast names this trip's request key.
 * Cancelling goes from a reason dialog to a JSON POST; on success it clears the passenger link,
 * stops chat and returns RESULT_OK.
 */
package vn.galvevik.activity.booking

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.crashlytics.android.Crashlytics
import com.google.gson.JsonElement

import java.net.URLEncoder

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import vn.galvevik.abstracts.CallbackResApi
import vn.galvevik.activity.BaseActivity
import vn.galvevik.activity.R
import vn.galvevik.activity.chat.ChatActivity
import vn.galvevik.activity.login.RegisterActivity
import vn.galvevik.common.BaseAmqp
import vn.galvevik.common.json.PassengerJson
import vn.galvevik.custom.view.DialogCancelRoute
import vn.galvevik.custom.view.DialogError
import vn.galvevik.data.DataStoreApp
import vn.galvevik.data.DataStoreFastCar
import vn.galvevik.data.MyApplication
import vn.galvevik.dialog.CallConfirmationDialog
import vn.galvevik.sytario.chat.ChatServiceHelper
import vn.galvevik.model.EndpointFastCar
import vn.galvevik.networkfastcar.ApiClientFastCar
import vn.galvevik.responses.RequestCarInfoResponse
import vn.galvevik.utils.BbUtils
import vn.galvevik.utils.BuildConfig
import vn.galvevik.utils.MLUtils

/**
 * Serves as the click listener for every view wired in initView, and onClick dispatches by view
 * id.
 */
class SeeMoreActivity : BaseActivity(), View.OnClickListener {

    val TAG = "SeeMoreActivity"
    /**
     * Set in onCreate only when the intent carries "route_extra". Code that reads it earlier
     * throws, which is why onReceive checks isInitialized first.
     */
    lateinit var requestCarInfoResponse: RequestCarInfoResponse
    lateinit var dataStore: DataStoreApp
    lateinit var dataStoreFastCar: DataStoreFastCar

    // Receives both new chat messages and trip cancellations; closes the screen when this trip is cancelled
    private val bcrCancelTrip = object : BroadcastReceiver() {
        // Every broadcast shows the unread-chat dot, cancellations included. Only one carrying
        // both MSG_EXTRA and a REQUEST_KEY_EXTRA equal to this trip's key stops chat and finishes,
        // so a cancel for another trip leaves the screen open.
        override fun onReceive(context: Context, intent: Intent) {
            findViewById<ImageView>(R.id.imv_notify_chat).visibility = View.VISIBLE
            if (intent.hasExtra("MSG_EXTRA") && intent.hasExtra("REQUEST_KEY_EXTRA") && ::requestCarInfoResponse.isInitialized && intent.getStringExtra("REQUEST_KEY_EXTRA") == requestCarInfoResponse.requestKey) {
                ChatServiceHelper.getInstance().stopChat(this@SeeMoreActivity)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.see_more_activity)
        dataStore = DataStoreApp(this)
        dataStoreFastCar = DataStoreFastCar.getInstance()
        initView()
        // The cast throws ClassCastException if the extra is some other Serializable. When the
        // extra is absent, updateUi is skipped and the views keep their layout defaults.
        intent.getSerializableExtra("route_extra")?.apply {
            requestCarInfoResponse = this as RequestCarInfoResponse
            updateUi()
        }
        // Sets the pickup time again even for trips without a package, where updateUi does not
        // make the pickup row visible, so this text only appears if the layout already shows that
        // row.
        if (::requestCarInfoResponse.isInitialized) {
            val tvPickupTime = findViewById<AppCompatTextView>(R.id.see_more_tv_time_pickup)
            tvPickupTime.text = requestCarInfoResponse.getPickupDateTime()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from both the system and the local broadcast manager. The catch absorbs the
        // IllegalArgumentException that unregisterReceiver throws when the receiver is not
        // registered.
        try {
            unregisterReceiver(bcrCancelTrip)
            LocalBroadcastManager.getInstance(this@SeeMoreActivity).unregisterReceiver(bcrCancelTrip)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // The same receiver gets two channels: a non-exported context broadcast for
            // cancellation and an app-local broadcast for new chat messages. RECEIVER_NOT_EXPORTED
            // stops other apps from delivering the cancel action.
            ContextCompat.registerReceiver(this@SeeMoreActivity, bcrCancelTrip,
                    IntentFilter("BROAD_CAST_CANCEL_REQUEST"), ContextCompat.RECEIVER_NOT_EXPORTED)
            LocalBroadcastManager.getInstance(this@SeeMoreActivity).registerReceiver(bcrCancelTrip,
                    IntentFilter("vn.galvevik.sytario.HAVE_NEW_MESSAGE"))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Routes the seven clickable views to onClick; a view not listed here never reaches it.
     */
    fun initView() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        findViewById<Button>(R.id.btn_chat).setOnClickListener(this)
        findViewById<Button>(R.id.btn_call).setOnClickListener(this)
        findViewById<Button>(R.id.btn_cancel).setOnClickListener(this)
        findViewById<Button>(R.id.btnHotline).setOnClickListener(this)
        findViewById<Button>(R.id.btnReceptionist).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.btn_contract).setOnClickListener(this)
    }

    /**
     * Requires requestCarInfoResponse to be set, and fills origin, destination, promotion, payment
     * type, insurance and the cancel button from it.
     */
    fun updateUi() {
        // TextUtils.isEmpty treats null as empty, so a null or empty start location both fall back
        // to the pin-address label.
        val from = if (TextUtils.isEmpty(requestCarInfoResponse.startLocation)) {
            getString(R.string.pin_address)
        } else requestCarInfoResponse.startLocation
        findViewById<TextView>(R.id.tvFrom).text = from

        // An empty packageName gives a point-to-point display. A non-empty one shows the
        // RENT_location_end label as the destination and reveals the pickup-time row instead.
        if (TextUtils.isEmpty(requestCarInfoResponse.packageName)) {
            if (TextUtils.isEmpty(requestCarInfoResponse.endLocation)) {
                // With no destination the payment layout is revealed. With a destination it keeps
                // whatever visibility the layout gave it.
                findViewById<RelativeLayout>(R.id.see_more_layout_payment).visibility = View.VISIBLE
            }
            val to = if (TextUtils.isEmpty(requestCarInfoResponse.endLocation)) getString(R.string.unkown)
            else requestCarInfoResponse.endLocation

            findViewById<TextView>(R.id.tvTo).text = to
        } else {
            findViewById<TextView>(R.id.tvTo).text = getString(R.string.RENT_location_end)
            findViewById<RelativeLayout>(R.id.see_more_layout_pickup_time).visibility = View.VISIBLE
            val tvPickupTime = findViewById<AppCompatTextView>(R.id.see_more_tv_time_pickup)
            tvPickupTime.text = requestCarInfoResponse.getPickupDateTime()
        }

        // The promotion label shows for any farePromotion other than exactly 0L, negative values
        // included.
        if (requestCarInfoResponse.farePromotion == 0L) {
            findViewById<TextView>(R.id.tv_have_promotion_code).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_have_promotion_code).visibility = View.VISIBLE
        }

        val mDriverInfoStore = dataStoreFastCar.driverInfoStore
        // A driver-level INACTIVE flag hides the payment label outright. A null driverInfoStore
        // makes the safe call yield null, so it falls through to the per-trip switch.
        if ("INACTIVE" == mDriverInfoStore?.showPaymentMethod) {
            findViewById<TextView>(R.id.tv_type_pay).visibility = View.GONE
        } else {
            // Each listed type sets its label, but only FCC_ONLINE and FCC_OFFLINE make it
            // visible; for example, "CASH" sets the cash text and hides it. A type not listed
            // leaves both text and visibility as they were.
            when (requestCarInfoResponse.transactionType) {
                "CASH" -> {
                    findViewById<TextView>(R.id.tv_type_pay).text = getString(R.string.txt_pay_cash)
                    findViewById<TextView>(R.id.tv_type_pay).visibility = View.GONE
                }

                "MPQR" -> {
                    findViewById<TextView>(R.id.tv_type_pay).text = getString(R.string.txt_pay_qr_code)
                    findViewById<TextView>(R.id.tv_type_pay).visibility = View.GONE
                }

                "VIMO" -> {
                    findViewById<TextView>(R.id.tv_type_pay).text = getString(R.string.txt_pay_vimo)
                    findViewById<TextView>(R.id.tv_type_pay).visibility = View.GONE
                }

                "BANK_CARD" -> {
                    findViewById<TextView>(R.id.tv_type_pay).text = getString(R.string.txt_pay_card)
                    findViewById<TextView>(R.id.tv_type_pay).visibility = View.GONE
                }

                "FCC_ONLINE" -> {
                    findViewById<TextView>(R.id.tv_type_pay).text = getString(R.string.txt_pay_mcc_online)
                    findViewById<TextView>(R.id.tv_type_pay).visibility = View.VISIBLE
                }

                "FCC_OFFLINE" -> {
                    findViewById<TextView>(R.id.tv_type_pay).text = getString(R.string.txt_pay_mcc_offline)
                    findViewById<TextView>(R.id.tv_type_pay).visibility = View.VISIBLE
                }

                "FCC_QRCODE" -> {
                    findViewById<TextView>(R.id.tv_type_pay).text = getString(R.string.txt_pay_occ_qr_code)
                    findViewById<TextView>(R.id.tv_type_pay).visibility = View.GONE
                }

                "VPOINT" -> {
                    findViewById<TextView>(R.id.tv_type_pay).text = getString(R.string.txt_pay_vpoint)
                    findViewById<TextView>(R.id.tv_type_pay).visibility = View.GONE
                }

                "LINK_CARD" -> {
                    findViewById<TextView>(R.id.tv_type_pay).text = getString(R.string.txt_pay_link_card)
                    findViewById<TextView>(R.id.tv_type_pay).visibility = View.GONE
                }
            }
        }

        // Only the exact value 1 shows the insurance tag; 0 or any other number hides it.
        if (requestCarInfoResponse.isPtiInsurance == 1) {
            findViewById<TextView>(R.id.tv_insurance_pti).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_insurance_pti).visibility = View.GONE
        }

        // Cancelling is offered for every status except ON_TRIP and AFTER_TRIP, so any other
        // string, or null, keeps the button visible.
        if ("ON_TRIP" == requestCarInfoResponse.status || "AFTER_TRIP" == requestCarInfoResponse.status) {
            findViewById<Button>(R.id.btn_cancel).visibility = View.GONE
        } else {
            findViewById<Button>(R.id.btn_cancel).visibility = View.VISIBLE
        }
    }

    /**
     * The dialog only reports the chosen reason. cancelRequestCar enqueues the request
     * asynchronously, so the dismiss right after it does not wait for the server.
     */
    private fun showDialogConfirmCancel() {
        val cancelRoute = DialogCancelRoute()
        cancelRoute.setCallback(object : DialogCancelRoute.ItfSelectReason {
            override fun selectReason(reason: String) {
                cancelRequestCar(reason)

                cancelRoute.dismiss()

            }
        })
        cancelRoute.show(supportFragmentManager, "DialogCancelRoute")

    }


    /**
     * Builds {reason, requestKey, driverId} as JSON and posts it to the endpoint looked up under
     * the "fcb.jwf.driver-cancel-request" key.
     */
    fun cancelRequestCar(reasons: String) {
        val jroot = JSONObject()
        // Any exception while building or enqueueing the request is printed and sent to
        // Crashlytics. No request is sent then, and the screen stays open.
        try {
            jroot.put("reason", reasons)
            jroot.put("requestKey", requestCarInfoResponse.requestKey)
            val dataStoreFastCar = DataStoreFastCar.getInstance()
            val driverInfoStore = dataStoreFastCar.driverInfoStore
            jroot.put("driverId", driverInfoStore.driverId)
            val jsonObject = jroot.toString()
            val body = jsonObject.toRequestBody("application/json; charset=utf-8".toMediaType())
            val apiService = ApiClientFastCar.getApiService()
            val call = apiService.cancelRequestCar(EndpointFastCar.getEndPointkey("fcb.jwf.driver-cancel-request"), body)
            call.enqueue(object : CallbackResApi(this@SeeMoreActivity, true) {
                override fun onSuccess(response: JsonElement?) {
                    // Marks the cancel as made by the partner and sets the AMQP passenger id to
                    // null. It then ends chat and hands RESULT_OK to the caller before closing.
                    dataStoreFastCar.partnerCancelRequestcar = true
                    BaseAmqp.getInstance(applicationContext).setPassengerId(null)
                    ChatServiceHelper.getInstance().stopChat(this@SeeMoreActivity)
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                // On error the screen stays open. The dialog cannot be dismissed by back or
                // outside touch, and its OK callback does nothing, so the driver can retry from
                // the cancel button.
                override fun onError(code: String, message: String) {
                    val dialog = DialogError.newInstance(this@SeeMoreActivity, code, message)
                    dialog.show(fragmentManager, TAG)
                    dialog.isCancelable = false
                    dialog.setCallback(object : DialogError.ItfActionAfterSuccess {
                        override fun actionClickOk(code: String?) {}
                    })
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            Crashlytics.logException(e)
        }

    }

    fun doCall() {
        val passengerInfo = requestCarInfoResponse.passengerInfo
        // Does nothing when passengerInfo is null or its mobile is empty.
        if (passengerInfo != null && !TextUtils.isEmpty(passengerInfo.mobile)) {
            val voiceCallUrl = passengerInfo.voiceId
            val mobile = MLUtils.getMobile(passengerInfo.mobile, passengerInfo.mobileFull)
            // The in-app voice call is offered only when the stored stringEEnabled is 1, the
            // passenger's milatroEnabled is 1 and voiceId is non-empty. Otherwise the dialer is
            // used with the number picked by MLUtils.getMobile.
            if (dataStore.stringEEnabled == 1 && passengerInfo.milatroEnabled == 1 && !TextUtils.isEmpty(voiceCallUrl)) {
                CallConfirmationDialog.newInstance(mobile, voiceCallUrl, passengerInfo.name, passengerInfo.avatarUrl).show(supportFragmentManager)
            } else {
                BbUtils.callToPhone(this@SeeMoreActivity, mobile)
            }
        }
    }

    fun doCallHotline() {
        // Both the hotline and receptionist buttons land here and dial the stored hotlineCountry
        // number.
        BbUtils.callToPhone(this@SeeMoreActivity, dataStore.hotlineCountry)
    }

    fun doCancel() {
        showDialogConfirmCancel()
    }

    fun doChat() {
        // The unread dot is cleared before the service check, so it disappears even when chat is
        // then refused.
        val imvAlert = findViewById<ImageView>(R.id.imv_notify_chat)
        imvAlert.visibility = View.GONE
        // Requests of serviceType REQUEST_CAR_SCHOOL get a "features developing" toast instead of
        // opening chat.
        if ("REQUEST_CAR_SCHOOL" == requestCarInfoResponse.serviceType) {
            Toast.makeText(this@SeeMoreActivity, getString(R.string.features_developing), Toast.LENGTH_LONG).show()
            return
        }
        val passengerInfo = requestCarInfoResponse.passengerInfo
        // Without passengerInfo nothing opens, though the dot is already cleared.
        if (passengerInfo != null) {
            val passengerJson = PassengerJson().apply {
                this.id = passengerInfo.passengerId.toString()
                this.passengerName = passengerInfo.name
                this.passengerMobile = passengerInfo.mobile
                this.passengerVoiceId = passengerInfo.voiceId
                this.passengerMilatroEnabled = passengerInfo.milatroEnabled
                this.avatarUrl = passengerInfo.avatarUrl
            }
            ChatActivity.start(this@SeeMoreActivity, passengerJson)
        }
    }

    override fun onClick(v: View?) {
        // The !! throws on a null view. Ids not matched in the when are silently ignored.
        when (v!!.id) {
            R.id.btn_chat -> {
                doChat()
            }
            R.id.btn_call -> {
                doCall()
            }
            R.id.btn_cancel -> {
                doCancel()
            }
            R.id.btnHotline -> {
                doCallHotline()
            }
            R.id.btnReceptionist -> {
                doCallHotline()
            }
            R.id.imgBack -> {
                finish()
            }
            R.id.btn_contract -> {
                showContract()
            }
        }
    }

    private fun showContract(){
        // Every "Bearer " in the token is removed, not only a leading one, so "Bearer abc" becomes
        // the path segment "abc". Only the request key is URL-encoded; cid and the language are
        // appended unencoded.
        val url = BuildConfig.BASE_URL_ML + "/econtract/" + dataStore.accessToken.replace("Bearer ", "") + "?country=" + dataStore.cid + "&lang=" + MyApplication.localeManager.getLanguage() + "&rqk=" + URLEncoder.encode(requestCarInfoResponse.requestKey, "UTF-8")
        RegisterActivity.openUrl(this, getString(R.string.econtract), url)
    }
}
