/*
 * Builds a ChatProfile from the chat-profile JSON response and delivers it to the
 * CallbackListener. A non-zero "r" stops early and sends "r" and "msg" to onError. Otherwise the
 * "chatProfile" object is copied field by field, followed by the "queues" array. The business-hour
 * flag is the only field that tolerates a missing or bad key.
 */
package app.chat;

import com.android.volley.Response;
import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.ChatProfile;
import com.milatro.messaging.listeners.CallbackListener;

import app.task.ChatQueue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatProfileListener implements Response.Listener {

    public final CallbackListener listener;



    public ChatProfileListener(final MilatroClient client, final CallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Object o) {
        final JSONObject response = (JSONObject) o;

        response.toString();

        try {
            int r = response.getInt("r");

            if (r != 0) {
                String msg = response.getString("msg");
                listener.onError(new MilatroError(r, msg));
                return;
            }

            ChatProfile chatProfile = new ChatProfile();

            // getJSONObject throws JSONException when "chatProfile" is absent or not an object, so
            // such a response goes to onError rather than yielding an empty profile.
            JSONObject chatProfileObject = response.getJSONObject("chatProfile");

            if (chatProfileObject != null) {
                chatProfile.setId(chatProfileObject.getString("id"));
                chatProfile.setPortalId(chatProfileObject.getString("portal"));
                // getInt accepts a number or a numeric string such as "12"; any other value throws
                // and fails the whole parse.
                chatProfile.setProjectId(chatProfileObject.getInt("project_id"));
                chatProfile.setLanguage(chatProfileObject.getString("language"));
                chatProfile.setBackground(chatProfileObject.getString("background"));

                // Only the value 1 turns auto-creation on; 0, 2 or -1 all give false, while a
                // missing key throws into the outer catch.
                if (chatProfileObject.getInt("auto_create_ticket") == 1) {
                    chatProfile.setAutoCreateTicket(true);
                } else {
                    chatProfile.setAutoCreateTicket(false);
                }

                chatProfile.setPopupAnswerUrl(chatProfileObject.getString("popup_answer_url"));
                // The "agent_max_serve" value is what is stored as the profile's number of agents.
                chatProfile.setNumberOfAgents(chatProfileObject.getInt("agent_max_serve"));

                // A missing or invalid "enabled" value means business hours are off
                try {
                    if (chatProfileObject.getInt("enabled") == 1) {
                        chatProfile.setEnabledBusinessHour(true);
                    } else {
                        chatProfile.setEnabledBusinessHour(false);
                    }
                } catch (JSONException e) {
                    chatProfile.setEnabledBusinessHour(false);
                }

                chatProfile.setBusinessHourId(chatProfileObject.getString("business_hour_id"));
                chatProfile.setBusinessHour(chatProfileObject.getString("hour"));
            }

            // "queues" is required: getJSONArray throws if it is missing. An empty array leaves
            // the profile's queues unset instead of setting an empty list.
            JSONArray queues = response.getJSONArray("queues");

            if (queues != null && queues.length() > 0) {
                List<ChatQueue> queueList = new ArrayList<>();

                for (int i = 0; i < queues.length(); i++) {
                    JSONObject queueObj = queues.getJSONObject(i);

                    ChatQueue queue = new ChatQueue();

                    // Each queue needs string "id" and "name"; one bad entry fails the whole
                    // response, so no partial queue list is ever delivered.
                    queue.id = queueObj.getString("id");
                    queue.name = queueObj.getString("name");

                    queueList.add(queue);
                }

                chatProfile.setQueues(queueList);
            }

            // Reached only when every required key parsed. A JSONException is printed and passed
            // to onError.
            listener.onSuccess(chatProfile);

        } catch (JSONException e) {
            e.printStackTrace();
            // optInt gives 0 if "r" itself was the missing key, so such failures carry code 0.
            listener.onError(new MilatroError(response.optInt("r"), e.getMessage()));
        }

    }

}
