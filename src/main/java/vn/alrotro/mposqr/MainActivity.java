package vn.alrotro.mposqr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.pelvinex.mvisa.generator.InputInvalidException;
import com.pelvinex.mvisa.generator.MerchantQrDataRequest;
import com.pelvinex.mvisa.generator.QrCodeDataGenerator;

import java.util.HashMap;
import java.util.Map;

/**
 * Demo screen that builds a fixed merchant request and converts it to TLV text. It shows the text
 * and draws it as a QR code with the launcher icon at the center.
 */
public class MainActivity extends AppCompatActivity {

    public static final int WIDTH_HEIGHT = 500;

    public ImageView imgViewQRCode;
    public TextView tvTLV;

    /**
     * Generate QR Code
     *
     * @param imageView type ImageView
     * @param data      some information convert in QRCode
     * @param charset   character encoding: UTF-8
     * @param hashMap   example: HashMap<EncodeHintType, ErrorCorrectionLevel>
     * @param height    height of the QR code
     * @param width     width of the QR code
     */
    public void CreateQRCode(ImageView imageView,
                      String data,
                      String charset, Map hashMap,
                      int height, int width) {
        try {
            // The charset argument only drives this getBytes/new String round trip, which replaces
            // characters the charset cannot map. It is not passed to the writer; only hashMap is.
            BitMatrix matrix = new MultiFormatWriter().encode(
                    new String(data.getBytes(charset), charset),
                    BarcodeFormat.QR_CODE, width, height, hashMap);

            //Tạo QR code từ matrix
            int matrixWidth = matrix.getWidth();
            int matrixHeight = matrix.getHeight();
            // One int per module pixel, stored row by row: (x, y) sits at y * width + x. With
            // width 500, (3, 2) lands at 1003.
            int[] pixels = new int[matrixWidth * matrixHeight];
            int offset;
            for (int y = 0; y < matrixHeight; y++) {
                offset = y * matrixWidth;
                for (int x = 0; x < matrixWidth; x++) {
                    pixels[offset + x] = matrix.get(x, y) ?
                            Color.BLACK : Color.WHITE;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
            // The stride equals matrixWidth because the rows are packed without padding.
            bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
            //Hiển thị qr code
            imageView.setImageBitmap(mergeBitmaps
                    (BitmapFactory.decodeResource(getResources(),
                            R.mipmap.ic_launcher_mpos), bitmap));

        } catch (Exception exs) {
            // Any failure leaves the ImageView as it was.
            String str = exs.getMessage();
        }
    }

    /**
     * Generate QR code with Logo Company at center
     *
     * @param contents  some information string convert in QRCode
     * @param imageView type ImageView
     */
    public void GenerateQRWithLogoCompany(String contents, ImageView imageView) {
        try {
            Map<EncodeHintType, ErrorCorrectionLevel> hashMap = new HashMap<>();
            // Level H lets the code still be read with about 30% of it unreadable, which leaves
            // room for the logo drawn over the center.
            hashMap.put(EncodeHintType.ERROR_CORRECTION,
                    ErrorCorrectionLevel.H);

            CreateQRCode(imageView,
                    contents,
                    "UTF-8",
                    hashMap, WIDTH_HEIGHT, WIDTH_HEIGHT);
        } catch (Exception ex) {
            String str = ex.getMessage();
        }
    }

    /**
     * This method used to meger QRBitmap and logo bitmap
     * @param logo logo bitmap drawn at the center
     * @param qr   QR code bitmap
     * @return the merged bitmap
     */
    public Bitmap mergeBitmaps(Bitmap logo, Bitmap qr) {
        Bitmap mergeBitmap;
        int overLayHeight;
        overLayHeight = qr.getHeight();
        mergeBitmap = Bitmap.createBitmap(qr.getWidth(), overLayHeight, qr.getConfig());
        Canvas mCanvas = new Canvas(mergeBitmap);
        int canvasWidth = mCanvas.getWidth();
        int canvasHeight = mCanvas.getHeight();
        // The QR is drawn first so the logo ends up on top of it.
        mCanvas.drawBitmap(qr, new Matrix(), null);

        // draw the logo at the center of the canvas
        int left = (canvasWidth - logo.getWidth()) / 2;
        int top = (canvasHeight - logo.getHeight()) / 2;
        mCanvas.drawBitmap(logo, left, top, null);
        return mergeBitmap;
    }

    /**
     * Every value is fixed, so each call yields an identical request.
     */
    public static MerchantQrDataRequest createMerchantDataRequest() {
        MerchantQrDataRequest merchantQrDataRequest = new MerchantQrDataRequest();
        merchantQrDataRequest.setPayloadFormatIndicator("01"); // Điểm cố định
        merchantQrDataRequest.setPointOfInitiation("12"); // 11 - Static (hay áp dụng cho QR chung không yc số tiền), 12 - Dynamic (Hay dùng cho QR động có yc số tiền)
        merchantQrDataRequest.setmVisaMerchantId("4110614668029785"); // 16 chữ số thay đổi, tra cứu hạch toán
        merchantQrDataRequest.setMasterCardPan1("526339466802978"); // 15 chữ số thay đổi, tra cứu hạch toán
        merchantQrDataRequest.setMerchantName("SAMPLE_SHOP"); // Tên cửa hàng, hạch toán lưu DB
        merchantQrDataRequest.setMerchantCategoryCode("1234"); // Điểm cố định
        merchantQrDataRequest.setCityName("HANOI"); // Tên thành phố
        merchantQrDataRequest.setCountryCode("VN"); // Quốc gia
        merchantQrDataRequest.setCurrencyCode("704"); // Điểm cố định
        merchantQrDataRequest.setTransactionAmount("508"); // Số tiền giao dịch (nếu có là QR động, ko thì là qr tĩnh)
        merchantQrDataRequest.setTag62Present(true); // Điểm cố định
        merchantQrDataRequest.setBillId("012345678900"); // Số bill, hạch toán lưu DB
        merchantQrDataRequest.setTerminalId("0900000000");

        String str = "merchantQrDataRequest: " + new Gson().toJson(merchantQrDataRequest);
        return merchantQrDataRequest;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        imgViewQRCode = findViewById(R.id.imgQRCode);
        tvTLV = findViewById(R.id.tlv);

        // creating Data for QR code
        MerchantQrDataRequest merchantQrDataRequest = createMerchantDataRequest();

        // convert to string
        String tlv = null;
        try {
            // If the request is rejected, tlv stays null. The text view then shows nothing, and
            // CreateQRCode throws on the null data inside its own try, so no QR is drawn.
            tlv = QrCodeDataGenerator.generateQrCodeData(merchantQrDataRequest);
        } catch (InputInvalidException e) {
            e.printStackTrace();
        }

        tvTLV.setText(tlv);

        // generate QR code bitmap
        GenerateQRWithLogoCompany(tlv, imgViewQRCode);
    }
}
