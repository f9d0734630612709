package vn.alrotro.mposqr;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.pelvinex.mvisa.generator.InputInvalidException;
import com.pelvinex.mvisa.generator.MerchantQrDataRequest;
import com.pelvinex.mvisa.generator.QrCodeDataGenerator;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds merchant QR payloads (TLV) from ObjectInfoQR and renders them as PNG bitmaps encoded in
 * base64. Errors are mostly reported through toasts instead of being thrown.
 */
public class MposGenBase64Bitmap {
    /**
     * Copies the varying fields from infoQR and fixes the rest: point of initiation, city,
     * country, currency and tag 62. infoQR must not be null here; only getTlv checks for that.
     */
    private MerchantQrDataRequest createMerchantDataRequest(ObjectInfoQR infoQR) {
        MerchantQrDataRequest merchantQrDataRequest = new MerchantQrDataRequest();
        merchantQrDataRequest.setPayloadFormatIndicator("01"); // Điểm cố định
        merchantQrDataRequest.setPointOfInitiation("12"); // 11 - Static (hay áp dụng cho QR chung không yc số tiền), 12 - Dynamic (Hay dùng cho QR động có yc số tiền)
        merchantQrDataRequest.setmVisaMerchantId(infoQR.getMposQrID()); // 16 chữ số thay đổi, tra cứu hạch toán
        merchantQrDataRequest.setMasterCardPan1(infoQR.getMasterCardPan1()); // 15 chữ số thay đổi, tra cứu hạch toán
        merchantQrDataRequest.setStoreId(infoQR.getMerchantOrStoreID());  // MerchantOrStoreID = StoreID
        merchantQrDataRequest.setMerchantName(infoQR.getMerchantName()); // Tên cửa hàng, hạch toán lưu DB
        merchantQrDataRequest.setMerchantCategoryCode(infoQR.getMerchantCategoryCode()); // Điểm cố định
        merchantQrDataRequest.setTerminalId(infoQR.getTerminalId());
        merchantQrDataRequest.setCityName("HANOI"); // Tên thành phố
        merchantQrDataRequest.setCountryCode("VN"); // Quốc gia
        merchantQrDataRequest.setCurrencyCode("704"); // Điểm cố định
        merchantQrDataRequest.setTransactionAmount(infoQR.getAmount()); // Số tiền giao dịch (nếu có là QR động, ko thì là qr tĩnh)
        merchantQrDataRequest.setTag62Present(true); // Điểm cố định
        merchantQrDataRequest.setBillId(infoQR.getOrderOrBillingNumber()); // Số bill, hạch toán lưu DB
        String strMerRequest = new Gson().toJson(merchantQrDataRequest);
        System.err.println("merchantQrDataRequest " + strMerRequest);
        return merchantQrDataRequest;
    }

    /**
     * method to create QR code with logo
     * @param resId logo resource id, no logo when not positive
     * @return the QR bitmap, or null on error
     */
    private Bitmap createQRCodeWithLogo(String data, String charset, Map hints, int hight, int width, int resId, Resources resources) {
        // Returns null whenever encoding, logo loading or merging throws.
        Bitmap finalQRBitmap = null;
        try {
            // mã hóa
            BitMatrix matrix = new MultiFormatWriter().encode(
                    new String(data.getBytes(charset), charset),
                    BarcodeFormat.QR_CODE, width, hight, hints);

            // encode matrix QR Bitmap
            int matrixWidth = matrix.getWidth();
            int matrixHeight = matrix.getHeight();
            int[] pixels = new int[matrixWidth * matrixHeight];
            int offset;
            for (int y = 0; y < matrixHeight; y++) {
                offset = y * matrixWidth;
                for (int x = 0; x < matrixWidth; x++) {
                    pixels[offset + x] = matrix.get(x, y) ?
                            Color.BLACK : Color.WHITE;
                }
            }

            // create bitmap
            Bitmap bitmapQRCode = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
            bitmapQRCode.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);

            // create final QR_CODE
            if (resId > 0) { // case has logo
                // decodeResource returns null for a resource that is not a decodable bitmap. The
                // merge then throws, and the catch below makes the result null.
                Bitmap bitmapLogo = BitmapFactory.decodeResource(resources, resId);
                // step 1 - merge 2 bitmaps
                finalQRBitmap = mergeBitmapWithLogo(bitmapLogo, bitmapQRCode);
            } else {
                // step 2 - final bitmap is bitmap QR Code if don't has logo
                finalQRBitmap = bitmapQRCode;
            }

        } catch (Exception exs) {
            String str = exs.getMessage();
            toastUtil.showToast("createQRCodeWithLogo: " + exs.toString());
        }

        return finalQRBitmap;
    }

    /**
     * This method used to merge QRBitmap and logo bitmap
     * @param logo logo bitmap drawn at the center
     * @param qr   QR code bitmap
     * @return the merged bitmap
     */
    private Bitmap mergeBitmapWithLogo(Bitmap logo, Bitmap qr) {
        Bitmap mergeBitmap;
        int overLayHeight;
        overLayHeight = qr.getHeight();
        mergeBitmap = Bitmap.createBitmap(qr.getWidth(), overLayHeight, qr.getConfig());
        Canvas mCanvas = new Canvas(mergeBitmap);
        int canvasWidth = mCanvas.getWidth();
        int canvasHeight = mCanvas.getHeight();
        mCanvas.drawBitmap(qr, new Matrix(), null);

        // draw the logo at the center of the canvas
        int left = (canvasWidth - logo.getWidth()) / 2;
        int top = (canvasHeight - logo.getHeight()) / 2;
        mCanvas.drawBitmap(logo, left, top, null);
        return mergeBitmap;
    }

    /**
     * make normal QR code (not has logo)
     * @param contents data to encode
     * @return the QR bitmap, or null when the contents are not supported
     */
    private Bitmap generateBitmapQRNormal(String contents) throws WriterException {
        BitMatrix result = null;
        try {
            // The current WIDTH_HEIGHT_DEFAULT is used, so mposConfigDimention must be called
            // before generating. With null hints the writer uses its default error correction
            // level L.
            result = new MultiFormatWriter().encode(contents,
                    BarcodeFormat.QR_CODE, WIDTH_HEIGHT_DEFAULT, WIDTH_HEIGHT_DEFAULT, null);
        } catch (IllegalArgumentException iae) {
            System.err.println("Unsupported format "+ iae.toString());
            return null;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ?
                        Color.BLACK : Color.WHITE;
            }
        }
        // make bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;

    }

    /**
     * make QR Code with Logo
     * @param contents  data to encode
     * @param resId     logo resource id
     * @param resources resources to load the logo from
     * @return the QR bitmap, or null on error
     */
    private Bitmap generateBitmapQRWithLogo(String contents, int resId, Resources resources) {
        Bitmap finalQRBitmap = null;
        try {
            int width = WIDTH_HEIGHT_DEFAULT;
            int hight = WIDTH_HEIGHT_DEFAULT;
            // Takes the smaller side so the code is square; both sides are equal here anyway.
            width = width >= hight ? hight : width;
            Map<EncodeHintType, ErrorCorrectionLevel> hashMap = new HashMap<>();
            hashMap.put(EncodeHintType.ERROR_CORRECTION,
                    ErrorCorrectionLevel.H);

            // width is passed as both height and width.
            finalQRBitmap = createQRCodeWithLogo(contents, "UTF-8", hashMap, width, width, resId, resources);
        } catch (Exception ex) {
            String str = ex.getMessage();
            toastUtil.showToast("generateBitmapQRWithLogo: " + ex.toString());
        }

        return finalQRBitmap;
    }

    public ToastUtil toastUtil;
    public MposGenBase64Bitmap(Context context) {
        toastUtil = new ToastUtil(context);
    }

    /**
     * method encode bitmap to base64
     * @param bitmap bitmap to encode as PNG
     * @return base64 string of the PNG data
     */
    private String mposEncodeTobase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byte_arr = baos.toByteArray();
        // Base64.DEFAULT inserts a line break every 76 characters. mposDecodeBase64 decodes with
        // flag 0, the same DEFAULT, which accepts them.
        String encodedString = Base64.encodeToString(byte_arr, Base64.DEFAULT);
        return encodedString;
    }

    /**
     * method create normal QRCode bitmap context encode base64
     * @param infoQR QR information
     * @return base64 string of the QR bitmap, or empty string on error
     */
    public String createBitmapNormalBase64(ObjectInfoQR infoQR) {
        Bitmap bitmapQR = null;
        // creating Data for QR code
        MerchantQrDataRequest merchantQrDataRequest = createMerchantDataRequest(infoQR);
        // convert to string
        String tlv = "";
        try {
            tlv = QrCodeDataGenerator.generateQrCodeData(merchantQrDataRequest);
        } catch (InputInvalidException e) {
            e.printStackTrace();
            toastUtil.showToast("InputInvalidException: " + e.toString());
        }

        // generate QR code bitmap
        try {
            bitmapQR = generateBitmapQRNormal(tlv);
        } catch (WriterException e) {
            e.printStackTrace();
            toastUtil.showToast("WriterException: " + e.toString());
        }
        // encode bitmap to base64
        String contentBase64 = "";
        if (bitmapQR != null) {
            contentBase64 = mposEncodeTobase64(bitmapQR);
        }
        return contentBase64;
    }

    /**
     * method create QRCode bitmap context encode base64 (has logo)
     * @param resId     logo resource id
     * @param resources resources to load the logo from
     * @param infoQR    QR information
     * @return base64 string of the QR bitmap, or empty string on error
     */
    public String createBitmapWithLogoBase64(int resId, Resources resources, ObjectInfoQR infoQR) {
        Bitmap bitmapQR = null;
        // creating Data for QR code
        MerchantQrDataRequest merchantQrDataRequest = createMerchantDataRequest(infoQR);
        // convert to string
        String tlv = null;
        try {
            tlv = QrCodeDataGenerator.generateQrCodeData(merchantQrDataRequest);
        } catch (InputInvalidException e) {
            e.printStackTrace();
            toastUtil.showToast("InputInvalidException: " + e.toString());
        }
        // generate QR code bitmap
        bitmapQR = generateBitmapQRWithLogo(tlv, resId, resources);
        // encode bitmap to base64
        String contentBase64 = "";
        // An empty string signals that no bitmap could be built.
        if (bitmapQR != null) {
            contentBase64 = mposEncodeTobase64(bitmapQR);
        }
        return contentBase64;
    }

    /**
     * method to get TLV
     * @param infoQR QR information
     * @return the TLV string, or empty string on error
     */
    public String getTlv(ObjectInfoQR infoQR) {
        // Null input returns "" without calling the generator.
        if (infoQR == null) {
            return "";
        }
        // creating Data for QR code
        MerchantQrDataRequest merchantQrDataRequest = createMerchantDataRequest(infoQR);
        // convert to string
        String tlv = "";
        // If the generator rejects the request, tlv keeps its initial "".
        try {
            tlv = QrCodeDataGenerator.generateQrCodeData(merchantQrDataRequest);
        } catch (InputInvalidException e) {
            e.printStackTrace();
            toastUtil.showToast("InputInvalidException: " + e.toString());
        }

        return tlv;
    }

    /**
     * Public and mutable; it applies to every later generation on this instance.
     */
    public int WIDTH_HEIGHT_DEFAULT = 500;
    /**
     * config dimension width * height of Bitmap
     * @param widthHeight width and height in pixels
     */
    public void mposConfigDimention(int widthHeight) {
        // No range check here; a negative size makes the writer throw during the next generation.
        WIDTH_HEIGHT_DEFAULT = widthHeight;
    }

    /**
     * method to get bitmap from base64 string
     * @param base64Str base64 encoded image data
     * @return the decoded bitmap
     * @throws IllegalArgumentException if the string is not valid base64
     */
    public Bitmap mposDecodeBase64(String base64Str) throws IllegalArgumentException {
        // Flag 0 is Base64.DEFAULT. BitmapFactory returns null when the bytes are not an image.
        byte[] decodedBytes = Base64.decode(base64Str, 0);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }
}
