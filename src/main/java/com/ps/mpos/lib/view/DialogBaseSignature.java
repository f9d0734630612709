/*
 * Base for the signature dialogs: subclasses bind the views, fill the payment fields and set
 * isSignature from touches, then call confirmSignature. That method either shows a toast asking
 * for a signature or renders signatureView to a PNG, Base64-encodes it and passes it to the
 * callback with type 1. Log lines and the image both go only to the registered callback, so
 * nothing is delivered when none is set.
 */
package com.ps.mpos.lib.view;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ps.mpos.lib.core.R;
import com.ps.mpos.lib.core.model.DataPay;
import com.ps.mpos.lib.util.Utils;

import java.io.ByteArrayOutputStream;

public class DialogBaseSignature extends DialogFragment {

    public String amount;
    public String pan;
    public String label;
    public DataPay dataPay;
    public String holderName;

    public String tag = DialogBaseSignature.class.getSimpleName();
    public TextView tvAmount;
    public TextView tvHolderName;
    public TextView tvPan;
    public SignatureView signatureView;
    /**
     * Set by subclasses on any touch of the pad and cleared by their clear button;
     * confirmSignature reads it.
     */
    public boolean isSignature;
    public Context context;

    /**
     * Color fields hold resource ids, not ARGB values, and 0 means keep the layout's own colors.
     */
    public int TITLE_BG_COLOR = 0;
    public int TITLE_TEXT_COLOR = 0;
    public int INFO_BG_COLOR = 0;
    public int INFO_TEXT_COLOR = 0;
    public int CONTINUE_BG_ICON = 0;
    public View infoView;
    public String moreInfo;


    /**
     * sendSignature gets the Base64 PNG, which is empty if rendering failed, plus the type code;
     * appendLog gets progress and error lines.
     */
    public interface ItfHandlerActionSignature{
        void sendSignature(String img,int typeSignature);
        void appendLog(String log);
    }

    public ItfHandlerActionSignature callback;

    /**
     * Any exception while rendering leaves encodedImage as "", and that empty string is still sent
     * to the callback.
     */
    private void processImageSign(int typeSignature) {
        logMessage("- Process Image signature");
        String encodedImage = "";
        try{
            Utils.LOGI(tag, "size img:w=" + signatureView.getWidth() + " h=" + signatureView.getHeight());
            // Uses the view's on-screen size; a view not yet laid out has width 0, createBitmap
            // throws, and the catch block turns that into an empty result.
            Bitmap bitmap = Bitmap.createBitmap(signatureView.getWidth(), signatureView.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            signatureView.draw(canvas);
            ByteArrayOutputStream bz = new ByteArrayOutputStream();
            Utils.LOGI(tag, "before resize:w=" + bitmap.getWidth() + " h=" + bitmap.getHeight());

            // Always scales to a fixed 400x200 whatever the aspect ratio; for example, an 800x300
            // pad is halved in width but shrunk only by a third in height.
            bitmap = Bitmap.createScaledBitmap(bitmap,400,200,true);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bz);
            Utils.LOGI(tag, "after resize:w=" + bitmap.getWidth() + " h=" + bitmap.getHeight());
            byte[] sig = bz.toByteArray();
            Utils.LOGI(tag, "size byte image:" + sig.length);

            // Base64.DEFAULT wraps the output with line breaks, so the length logged next includes
            // newline characters.
            encodedImage = Base64.encodeToString(sig, Base64.DEFAULT);
            Utils.LOGI(tag, "size encodedImage:" + encodedImage.length());
        }catch (Exception ex){
            logMessage(" **error signature:" + ex.getMessage());
            ex.printStackTrace();
        }

        if(callback != null){
            callback.sendSignature(encodedImage,typeSignature);
        }
    }

    public void logMessage(String message){
        if(callback != null){
            callback.appendLog(message);
        }
    }

    /**
     * Type 1 is the only value passed from this class.
     */
    public void confirmSignature() {
        if (isSignature) {
            processImageSign(1);
        } else {
            Toast.makeText(context, getString(R.string.PAYMENT_VERIFY_SIGNATURE_MSG),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resolves each id through getResources().getColor, so it reads infoView and the three text
     * views and needs the fragment attached.
     */
    public void initViewCustomStyle() {
        if(INFO_BG_COLOR > 0){
            infoView.setBackgroundColor(getResources().getColor(INFO_BG_COLOR));
        }

        if(INFO_TEXT_COLOR > 0){
            tvAmount.setTextColor(getResources().getColor(INFO_TEXT_COLOR));
            tvPan.setTextColor(getResources().getColor(INFO_TEXT_COLOR));
            tvHolderName.setTextColor(getResources().getColor(INFO_TEXT_COLOR));
        }
    }

    public void setTITLE_BG_COLOR(int TITLE_BG_COLOR) {
        this.TITLE_BG_COLOR = TITLE_BG_COLOR;
    }

    public void setTITLE_TEXT_COLOR(int TITLE_TEXT_COLOR) {
        this.TITLE_TEXT_COLOR = TITLE_TEXT_COLOR;
    }

    public void setINFO_BG_COLOR(int INFO_BG_COLOR) {
        this.INFO_BG_COLOR = INFO_BG_COLOR;
    }

    public void setINFO_TEXT_COLOR(int INFO_TEXT_COLOR) {
        this.INFO_TEXT_COLOR = INFO_TEXT_COLOR;
    }

    public void setCONTINUE_BG_ICON(int CONTINUE_BG_ICON) {
        this.CONTINUE_BG_ICON = CONTINUE_BG_ICON;
    }

    public void setCallback(ItfHandlerActionSignature callback) {
        this.callback = callback;
    }

    public void setMoreInfo(String moreInfo) {
        this.moreInfo = moreInfo;
    }
}
