package mobi.sytario.call;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import mobi.sytario.call.service.AppCallManager;
import mobi.sytario.call.ui.InCallActivity;

public class AppCall {
    /**
     * @param context
     * @param userId:     sử dụng để gọi điện
     * @param callerType: 1: tên người đang gọi đến hiển thị là tên của ứng dụng, 2: là tên người đang gọi đến hiển thị là tên của người dùng (passenger)
     */
    public static void call(Context context, String userId, String callerType, String userName, String avatarUserInConversation, String callerName, String callerAvatar) {
        // Only an incoming call is checked here; an outgoing call already in progress does not
        // stop the screen from opening.
        if (AppCallManager.getInstance().isInComingCall()) {
            Toast.makeText(context, R.string.voice_error_make_call_in_other_call, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(context, InCallActivity.class);
        // The user_name and avatar_user_in_conversation keys match those set by
        // AppCallManager.showIncomingCall for the same screen.
        intent.putExtra("to", userId);
        intent.putExtra("user_name", userName);
        intent.putExtra("avatar_user_in_conversation", avatarUserInConversation);
        intent.putExtra("callerType", callerType);
        intent.putExtra("callerName", callerName);
        intent.putExtra("callerAvatar", callerAvatar);

        // NEW_TASK lets a non-Activity context start the screen. SINGLE_TOP reuses InCallActivity
        // if it is already on top instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    /**
     * @param context:
     * @param callAccessToken: dùng để gọi điện
     * @param fireBaseToken:   dùng đẻ nhận cuộc gọi đến khi bị tắt app
     */
    public static void initConnectionToCallControl(Context context, String callAccessToken, String fireBaseToken) {
        AppCallManager.getInstance().initConnectionToCallControl(context, callAccessToken, fireBaseToken);
    }

    /**
     * token: dùng đẻ nhận cuộc gọi đến khi bị tắt app
     */
    public static void setFireBaseToken(String token) {
        AppCallManager.getInstance().setFireBaseToken(token);
    }
}
