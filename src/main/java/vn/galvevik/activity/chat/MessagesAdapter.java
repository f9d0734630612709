/*
 * Renders the messages held in ChatService.messageDataList as two kinds of rows. Messages whose
 * isDriver() is true use the "me" layout, and all others use the "other" layout with the
 * passenger's avatar. Each row's text is rebuilt word by word into HTML, turning web addresses and
 * phone-like numbers into links. The TextView gets LinkMovementMethod so those links respond to
 * taps. The adapter holds the service's list reference, so whoever changes that list must then
 * call notifyDataSetChanged.
 */
package vn.galvevik.activity.chat;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vn.galvevik.activity.R;
import vn.galvevik.common.json.PassengerJson;
import vn.galvevik.sytario.chat.ChatService;
import vn.galvevik.sytario.chat.objects.MessageData;

public class MessagesAdapter extends RecyclerView.Adapter {

    /**
     * View type 0 is for the user's own messages, those where isDriver() is true.
     */
    public static final int ITEM_TYPE_USER_TEXT_MESS = 0;
    public static final int ITEM_TYPE_OTHER_TEXT_MESS = 1;

    /**
     * The same list object as the chat service's; getItemCount treats null as empty.
     */
    public List<MessageData> mList;
    public LayoutInflater mLayoutInflater;
    public PassengerJson mPassenger;
    public ImageLoader mImageLoader;
    public DisplayImageOptions displayImageOptions;

    public MessagesAdapter(Context context, PassengerJson passengerJson) {
        mList = ChatService.messageDataList;

        mPassenger = passengerJson;
        mImageLoader = ImageLoader.getInstance();

        // The default avatar stands in for an empty URL or a failed load, and caching in memory
        // and on disc keeps rebinding rows from refetching.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_avatar_default)
                .showImageOnFail(R.drawable.ic_avatar_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated without attaching to the parent, because RecyclerView attaches them
        // itself.
        switch (viewType) {
            case ITEM_TYPE_USER_TEXT_MESS:
                View userTextView = mLayoutInflater.inflate(R.layout.item_chat_type_me, parent, false);
                return new MessagesAdapter.UserTextViewHolder(userTextView);
            case ITEM_TYPE_OTHER_TEXT_MESS:
                View otherTextView = mLayoutInflater.inflate(R.layout.item_chat_type_other, parent, false);
                return new MessagesAdapter.OtherTextViewHolder(otherTextView);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so each cast matches the holder built for that
        // type in onCreateViewHolder.
        switch (getItemViewType(position)) {
            case ITEM_TYPE_USER_TEXT_MESS:
                ((UserTextViewHolder) holder).bind(position);
                break;
            case ITEM_TYPE_OTHER_TEXT_MESS:
                ((OtherTextViewHolder) holder).bind(position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @SuppressWarnings("deprecation")
    private Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY is the behaviour that was used for versions below android N
            // we are using this flag to give a consistent behaviour
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    private boolean isValidPhoneNumber(String phoneNumber) {
        // An optional leading plus, then 6 to 17 digits, as the whole word. For example
        // "+84901234567" matches, while "12345" (five digits) and "090-123" do not.
        Pattern pattern = Pattern.compile("^[+]?[0-9]{6,17}$");
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    private boolean isValidUrl(String url) {
        // matches() needs the whole word to be an address, so "example.com" passes but
        // "see:example.com," is tested as one word.
        Pattern pattern = Patterns.WEB_URL;
        Matcher matcher = pattern.matcher(url);
        return matcher.matches();
    }

    private String rebuildMessage(String message) {
        // Each newline becomes a standalone <br> token padded with spaces, so the split keeps it
        // as its own word and it passes through unescaped.
        message = message.replaceAll("\\n", " <br> ");
        // Splitting on runs of whitespace drops repeated spaces; words are rejoined with single
        // spaces, leaving one trailing space.
        String[] wordList = message.split("\\s+");
        String builtString = "";
        if (wordList.length > 0) {
            for (int i = 0; i < wordList.length; i++) {
                if (isValidUrl(wordList[i])) {
                    if (wordList[i].contains("https://") || wordList[i].contains("http://")) {
                        wordList[i] = "<a href=\"" + wordList[i] + "\">" + wordList[i] + "</a>";
                    } else {
                        wordList[i] = "<a href=\"http://" + wordList[i] + "\">" + wordList[i] + "</a>";
                    }
                } else if (isValidPhoneNumber(wordList[i])) {
                    // Phone-like words get a tel: link so tapping them opens the dialer.
                    wordList[i] = "<a href=\"tel:" + wordList[i] + "\">" + wordList[i] + "</a>";
                } else if (!wordList[i].equals("<br>")) {
                    // plain words are escaped so that message text cannot inject markup
                    wordList[i] = TextUtils.htmlEncode(wordList[i]);
                }
                builtString += wordList[i] + " ";
            }
        }
        return builtString;
    }

    @Override
    public int getItemViewType(int position) {
        // Defaults to the other-party layout, which also applies when isDriver() throws.
        int viewType = ITEM_TYPE_OTHER_TEXT_MESS;
        MessageData messageData = mList.get(position);
        try {
            if (messageData.isDriver()) {
                viewType = ITEM_TYPE_USER_TEXT_MESS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewType;
    }

    public class UserTextViewHolder extends RecyclerView.ViewHolder {
        public TextView content;

        private UserTextViewHolder(View itemView) {
            super(itemView);
            // The content view is looked up once per holder and reused on every bind.
            content = itemView.findViewById(R.id.textView_chat_content);
        }

        public void bind(int position) {
            try {
                MessageData messageData = mList.get(position);
                // LinkMovementMethod makes the generated anchors respond to taps.
                content.setMovementMethod(LinkMovementMethod.getInstance());
                content.setText(fromHtml(rebuildMessage(messageData.getContent())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class OtherTextViewHolder extends RecyclerView.ViewHolder {
        public TextView content;
        public ImageView avatar;

        private OtherTextViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.textView_chat_content);
            avatar = itemView.findViewById(R.id.imageView_chat_avatar);
        }

        public void bind(int position) {
            try {
                MessageData messageData = mList.get(position);
                content.setMovementMethod(LinkMovementMethod.getInstance());
                content.setText(fromHtml(rebuildMessage(messageData.getContent())));
                // Every other-party row shows the same passenger avatar, whatever the message.
                mImageLoader.displayImage(mPassenger.avatarUrl, avatar, displayImageOptions);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
