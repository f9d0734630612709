/*
 * Builds one sample merchant record, has MposGenBase64Bitmap render it as two base64 PNG strings
 * (a plain QR and one with the launcher logo centred), decodes each back into a Bitmap and shows
 * them in two ImageViews, exercising the full encode-then-decode round trip.
 */
package vn.alrotro.mposqr;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class MposGuideUseGenQRActivity extends AppCompatActivity {
    public ImageView imgQRNormal;
    public ImageView imgQRWithLogo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpos_guide_use_gen_qr);
        imgQRNormal = findViewById(R.id.imgQRCode);
        imgQRWithLogo = findViewById(R.id.imgQRCodeWithLogo);

        // step 1
        // create object information
        ObjectInfoQR merchant_2 = new ObjectInfoQR("47613617", "526339466802978",
                "storeID_002", "APPLE",
                "VISA_MASTER", "508","Bill_182",
                "1234", "123");

        // step 2
        MposGenBase64Bitmap genBase64Bitmap = new MposGenBase64Bitmap(getApplicationContext());

        // Both calls rebuild the TLV payload from merchant_2; the logo variant encodes with
        // error-correction level H so the code stays readable under the centred logo, and each
        // returns an empty string on failure.
        String base64Content = genBase64Bitmap.createBitmapNormalBase64(merchant_2);
        String base64WithLogo = genBase64Bitmap.createBitmapWithLogoBase64(R.mipmap.ic_launcher_mpos, getResources(), merchant_2);

        Bitmap bmQRNormal = genBase64Bitmap.mposDecodeBase64(base64Content);
        Bitmap bmQRWithLogo = genBase64Bitmap.mposDecodeBase64(base64WithLogo);

        // step 3
        // gán giá trị bitmap đã decode base64 ...
        imgQRNormal.setImageBitmap(bmQRNormal);
        imgQRWithLogo.setImageBitmap(bmQRWithLogo);


    }
}
