/*
 * Logs a user in by phone through Facebook Account Kit and trades the returned authorization code
 * for a backend session. With a token already in DataStoreApp, onCreate jumps to
 * HomePapaActivityJava; otherwise phoneLogin starts Account Kit, and onActivityResult takes its
 * code and passes it to loginPapa. On success loginPapa saves the Authorization header as the
 * token, plus the partner's mobile, name and avatar, then opens the home screen. Each failure
 * shows a dialog whose retry repeats the failed step.
 */
package vn.ixbevo.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.facebook.accountkit.AccountKitLoginResult
import com.facebook.accountkit.ui.AccountKitActivity
import com.facebook.accountkit.ui.AccountKitActivityBase
import com.facebook.accountkit.ui.AccountKitConfiguration
import com.facebook.accountkit.ui.LoginType
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import vn.galvevik.activity.BaseActivity
import vn.galvevik.activity.R
import vn.galvevik.common.MyDialogShow
import vn.galvevik.data.DataStoreApp
import vn.galvevik.model.CloudResponseBody
import vn.galvevik.model.PartnerInfo
import vn.galvevik.network.ApiClient

class FacebookLoginActivity : BaseActivity() {
    val TAG = "FacebookLoginActivity"
    /**
     * Request code that ties startActivityForResult in phoneLogin to the check in
     * onActivityResult; both must use the same value.
     */
    var APP_REQUEST_CODE : Int = 99
    lateinit var dataStoreApp: DataStoreApp
    lateinit var partnerInfo: PartnerInfo

    val bundle: Bundle?
    var latitude = 0.0
    var longitude = 0.0

    init {
        bundle = intent?.getExtras()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebook_login_activity)
        dataStoreApp = DataStoreApp(this)
        // A stored token means the user is already logged in; finishing keeps Back on the home
        // screen from returning here.
        if (!TextUtils.isEmpty(dataStoreApp.accessToken)) {
            startActivity(Intent(this, HomePapaActivityJava::class.java))
            finish()
        } else {
            initData()
            this.phoneLogin()
        }
    }
    fun initData() {
    }

    /**
     * Besides finishing, this ends the whole process, so Back here closes the app instead of
     * returning to an earlier screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        System.exit(0)


    }
    /**
     * The CODE response type makes Account Kit return an authorization code rather than an access
     * token; that code is what loginPapa sends to the backend.
     */
    fun phoneLogin() {
        val intent = Intent(this, AccountKitActivity::class.java)
        val configurationBuilder = AccountKitConfiguration.AccountKitConfigurationBuilder(
            LoginType.PHONE,
            AccountKitActivity.ResponseType.CODE
        )
        intent.putExtra(
            AccountKitActivityBase.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
            configurationBuilder.build()
        )
        startActivityForResult(intent, APP_REQUEST_CODE)


    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == APP_REQUEST_CODE) { // confirm that this response matches your request
            // Account Kit puts its result under this extra key; a missing result or a null data
            // intent ends handling silently.
            val loginResult = data?.getParcelableExtra<AccountKitLoginResult>(
                "account_kit_log_in_result"
            )
            if (loginResult != null) {
                // On an Account Kit error, the retry button restarts the whole phone login.
                if (loginResult.getError() != null) {
                    val toastMessage: String = loginResult.getError()!!.errorType.getMessage()
                    MyDialogShow.showDialogRetryCancel(
                        getString(R.string.error),
                        toastMessage, this@FacebookLoginActivity,
                        object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                phoneLogin()
                            }
                        })
                } else if (!loginResult.wasCancelled()) {
                    val toastMessage = "Success token null loginResult" +
                            " authorizationCode: $loginResult.authorizationCode"
                    val clipboard: ClipboardManager =
                        getSystemService("clipboard") as ClipboardManager
                    val clip: ClipData = ClipData.newPlainText(
                        "label",
                        loginResult.getAuthorizationCode()
                    )
                    // Non-null is assumed here because the CODE response type was requested.
                    loginPapa(loginResult.getAuthorizationCode()!!)
                }
            }
        }
    }

    /**
     * Builds a body such as
     * {"authorizationCode":"abc","location":{"latitude":0.0,"longitude":0.0}} and posts it
     * asynchronously; both JSON try blocks only log failures, so the request is still sent with
     * whatever fields were set.
     */
    fun loginPapa(authorizationCode: String) {
        var tag ="loginAccountKit start, code $authorizationCode"
        val jsonRequest = JSONObject()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("latitude", latitude)
            jsonObject.put("longitude", longitude)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            jsonRequest.put("authorizationCode", authorizationCode)
            jsonRequest.put("location", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        tag ="jsonRequest facebook : -------" + jsonRequest.toString();
        val mediaType: MediaType = "application/json; charset=utf-8".toMediaType()
        val body: RequestBody = jsonRequest.toString().toRequestBody(mediaType)
        // Posts to HOST plus /api/prtn/login; enqueue returns at once, and one of the two
        // callbacks below runs later.
        ApiClient.getApiService().fastPapaLogin(
            "${vn.galvevik.utils.BuildConfig.HOST}/api/prtn/login",
            body
        )
            .enqueue(object : Callback<CloudResponseBody?> {
                // Transport failure, such as no network; retrying reuses the same authorization
                // code.
                override fun onFailure(call: Call<CloudResponseBody?>, t: Throwable) {
                    tag ="loginAccountKit onFailure, error: " + t.message
                    MyDialogShow.showDialogRetryCancel(
                        getString(R.string.error),
                        t.message, this@FacebookLoginActivity,
                        object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                loginPapa(authorizationCode)
                            }
                        })
                }

                override fun onResponse(
                    call: Call<CloudResponseBody?>,
                    response: Response<CloudResponseBody?>
                ) {
                    tag = "loginAccountKit onResponse, body: " + response?.body().toString()
                    tag = "loginAccountKit onResponse, body location : $latitude + $longitude"
                    tag ="loginAccountKit onResponse, header: " + response?.headers();
                    tag ="loginAccountKit onResponse, token: " + response?.headers()?.get("Authorization");
                    // isSuccessful covers HTTP codes 200 to 299; other codes go to the retry
                    // dialog below.
                    if (response.isSuccessful) {
                        // The session token comes from the Authorization response header, not from
                        // the body.
                        dataStoreApp.saveAccessToken(response?.headers()?.get("Authorization"))
                        val gson = Gson()
                        val data = response.body()!!.data
                        // The body's data is expected to be a JSON object with a partnerInfo
                        // member; its mobile, name and avatar URL are then saved for later
                        // screens.
                        partnerInfo = gson.fromJson(data.getAsJsonObject().get("partnerInfo"), PartnerInfo::class.java);
                        dataStoreApp.createMobile(partnerInfo.mobile)
                        dataStoreApp.createName(partnerInfo.name)
                        dataStoreApp.createAvatarUrl(partnerInfo.avatarUrl)
                        tag = "accessToken = " + dataStoreApp.accessToken
                        // Finishing first keeps the login screen out of the back stack once the
                        // home screen opens.
                        finish()
                        startActivity(Intent(this@FacebookLoginActivity, HomePapaActivityJava::class.java))
                    } else {
                        MyDialogShow.showDialogRetryCancel(
                            getString(R.string.error),
                            response?.message(), this@FacebookLoginActivity,
                            object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    loginPapa(authorizationCode)
                                }
                            })
                    }
                }
            })
    }

}
