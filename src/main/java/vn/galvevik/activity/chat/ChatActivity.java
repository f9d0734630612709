/*
 * Shows a chat conversation with one passenger passed in the launch intent, lets the user send
 * text, and offers back and call actions in the toolbar. onCreate binds views, reads the
 * passenger, registers with the shared ChatServiceHelper and builds the list in initView. The
 * adapter reads the chat service's message list directly, so a new message only needs a refresh.
 * onHaveNewMessage then either follows the newest message or reveals a jump-to-last button,
 * depending on mLastItemShowed, which the scroll listener keeps current. onResume and onPause
 * forward to the helper, and resuming also cancels the chat notification.
 */
package vn.galvevik.activity.chat;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.common.json.PassengerJson;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.dialog.CallConfirmationDialog;
import vn.galvevik.sytario.chat.ChatServiceHelper;
import vn.galvevik.utils.BbUtils;

public class ChatActivity extends BaseActivity implements ChatServiceHelper.OnMessageReceiverListener {

    /**
     * Key for the serializable PassengerJson extra; start writes it and onCreate reads it back.
     */
    public static final String EXTRA_PASSENGER = "passenger";

    @BindView(R.id.recyclerView_chat)
    public RecyclerView mRecyclerView;
    @BindView(R.id.editText_text)
    public EditText mEditText;
    @BindView(R.id.button_view_last)
    public View mButtonViewLast;
    @BindView(R.id.toolbar_title)
    public TextView mTextViewName;
    @BindView(R.id.toolbar_sub)
    public TextView mTextViewPhone;

    public MessagesAdapter mAdapter;

    /**
     * Shared by the scroll listener and notifyDataSetChanged to find which row is last on screen.
     */
    public LinearLayoutManager mLinearLayoutManager;

    public ChatServiceHelper mChatServiceHelper;

    public PassengerJson mPassenger;

    /**
     * True when the newest message was visible at the last scroll event; it decides between
     * auto-scrolling and showing the jump button.
     */
    public boolean mLastItemShowed;

    /**
     * Cancels the notification posted under this fixed id; any failure is only printed, so
     * resuming continues.
     */
    private void clearNotify() {
        try {
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(54001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // Vertical and not reversed, so the highest adapter position sits at the bottom and is the
        // newest message.
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mAdapter = new MessagesAdapter(this, mPassenger);
        mRecyclerView.setAdapter(mAdapter);
        // Opens the conversation at its newest message.
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A smaller bottom means the list got shorter, for example 1800 to 1000 when the
                // keyboard opens, so the view is moved back to the newest message after the layout
                // pass.
                if (bottom < oldBottom) {
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                moveToLastMessage();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With 20 messages, a last visible index of 19 counts as at the bottom and hides
                // the jump button; any lower index clears the flag.
                if (mLinearLayoutManager.findLastVisibleItemPosition() == mLinearLayoutManager.getItemCount() - 1) {
                    mLastItemShowed = true;
                    mButtonViewLast.setVisibility(View.GONE);
                } else {
                    mLastItemShowed = false;
                }
            }
        });
        mButtonViewLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump button scrolls smoothly to the newest message.
                mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
            }
        });

        // The toolbar title and phone line are only filled when a passenger was supplied.
        if (mPassenger != null) {
            mTextViewName.setText(mPassenger.passengerName);
            mTextViewPhone.setText(BbUtils.convertPhoneNumber(this, mPassenger.passengerMobile));
        }
    }

    /**
     * Posting defers the scroll until pending adapter changes are laid out; the count check avoids
     * targeting position -1 on an empty list.
     */
    private void moveToLastMessage() {
        try {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mAdapter.getItemCount() > 0) {
                            mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the rows, then follows new messages only if the user was at the bottom. Example:
     * flag true, last visible 19, count now 21 gives 19 < 20, so it scrolls.
     */
    private void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
        if (mLastItemShowed && mLinearLayoutManager.findLastVisibleItemPosition() < mAdapter.getItemCount() - 1) {
            moveToLastMessage();
        } else {
            mButtonViewLast.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Launches the chat screen for one passenger, carried as a serializable extra.
     */
    public static void start(Context context, PassengerJson passengerJson) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_PASSENGER, passengerJson);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        DataStoreApp dataStoreApp = new DataStoreApp(this);

        mPassenger = (PassengerJson) getIntent().getSerializableExtra(EXTRA_PASSENGER);
        // A missing passenger or one with an empty id finishes the screen.
        if (mPassenger == null || TextUtils.isEmpty(mPassenger.id)) {
            finish();
        }

        mChatServiceHelper = ChatServiceHelper.getInstance();
        // Registers this activity so the helper calls onHaveNewMessage when messages arrive.
        mChatServiceHelper.setOnMessageReceiverListener(this);

        // Opening the conversation clears the stored new-message flag.
        dataStoreApp.setHaveNewMessage(false);

        initView();
    }

    @OnClick(R.id.button_send)
    public void onClickSend() {
        // Scrolls first so the view is at the bottom where the sent message shows up.
        moveToLastMessage();
        // Text is trimmed, so whitespace-only input sends nothing and the field keeps its content.
        String text = mEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            // On success the adapter is refreshed so the rows match the shared message list.
            mChatServiceHelper.sendText(text, new ChatServiceHelper.SendListener() {
                @Override
                public void onSuccess() {
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure() {

                }
            });
            // The field is cleared as soon as the send is issued, without waiting for its result.
            mEditText.setText("");
        }
    }

    @OnClick(R.id.toolbar_back)
    public void onClickClose() {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The helper is told the chat screen is paused, paired with the onResume call below.
        mChatServiceHelper.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mChatServiceHelper.onResume(this);
        // Runs on every resume, so returning to the chat also removes its notification.
        clearNotify();
    }

    @OnClick(R.id.toolbar_call)
    public void onClickCall() {
        String passengerMobile = mPassenger.passengerMobile;
        // Nothing happens when the passenger has no mobile number.
        if (!TextUtils.isEmpty(passengerMobile)) {
            String voiceId = mPassenger.passengerVoiceId;
            DataStoreApp dataStoreApp = DataStoreApp.getInstance(getApplicationContext());

            // All three must hold to go through the confirmation dialog. Example: setting 1,
            // passenger flag 1 and an empty voice id gives false, so the phone number is dialled
            // directly.
            boolean callByMilatro = dataStoreApp.getStringEEnabled() == 1
                    && mPassenger.passengerMilatroEnabled == 1
                    && !TextUtils.isEmpty(voiceId);
            if (callByMilatro) {
                CallConfirmationDialog.newInstance(passengerMobile, voiceId,
                        mPassenger.passengerName, mPassenger.avatarUrl).show(getSupportFragmentManager());
            } else {
                BbUtils.callToPhone(this, passengerMobile);
            }
        }
    }

    @Override
    public void onHaveNewMessage() {
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
