/*
 * Tests the merchant QR payload built by MainActivity, MposGenBase64Bitmap and
 * MposGuideUseGenQRActivity, and the generator's input checks. A payload passes when its last four
 * characters equal crcOf over the rest. It must also equal the text ZXing's QRCodeReader reads
 * from the bitmap, whether shown on screen or round-tripped through Base64. The validation tests
 * read error code lists from InputInvalidException and TlvValidatorVersion2. The amount test
 * expects getTlv to return an empty string and show a toast.
 */
package vn.alrotro.mposqr;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelvinex.mvisa.generator.InputInvalidException;
import com.pelvinex.mvisa.generator.MerchantQrDataRequest;
import com.pelvinex.mvisa.generator.QrCodeDataGenerator;
import com.pelvinex.mvisa.generator.TlvValidatorVersion2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The merchant QR payload (TLV + CRC) and its bitmap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantQrTest {

    /** CRC-16/CCITT-FALSE over everything before the last four characters, as EMV QR asks. */
    static String crcOf(String payload) {
        // The register starts at 0xFFFF, and each byte is XORed into its high 8 bits. Eight shifts
        // follow, each XORing 0x1021 when bit 15 was set. The CRC's own four digits are excluded,
        // but the "6304" just before them is included.
        int crc = 0xFFFF;
        for (byte b : payload.substring(0, payload.length() - 4).getBytes(StandardCharsets.UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            // Bits shifted past bit 15 within a byte are never tested, so masking once per byte is
            // enough to keep the register 16 bits wide.
            crc &= 0xFFFF;
        }
        // Four uppercase hex digits, zero-padded: a register of 0x0A3F gives "0A3F".
        return String.format("%04X", crc);
    }

    static String decode(Bitmap bitmap) throws Exception {
        // Copies the ARGB pixels row by row, with a stride equal to the width, into ZXing's
        // luminance source. QRCodeReader throws when it finds no code, which fails the test.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        return new QRCodeReader().decode(binary).getText();
    }

    @Test
    public void demoScreenShowsPayloadWithRightCrcAndItsQr() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String tlv = activity.tvTLV.getText().toString();
        assertTrue(tlv, tlv.startsWith("000201"));
        assertTrue(tlv, tlv.contains("5303704") && tlv.contains("5802VN") && tlv.contains("SAMPLE_SHOP"));
        // The eight last characters are "6304" followed by the four CRC digits.
        assertEquals("6304", tlv.substring(tlv.length() - 8, tlv.length() - 4));
        assertEquals(crcOf(tlv), tlv.substring(tlv.length() - 4));
        Bitmap shown = ((BitmapDrawable) activity.imgViewQRCode.getDrawable()).getBitmap();
        assertEquals(tlv, decode(shown));
    }

    @Test
    public void base64BitmapDecodesBackToPayload() throws Exception {
        ObjectInfoQR info = new ObjectInfoQR("47613617", "526339466802978", "storeID_002", "APPLE",
                "VISA_MASTER", "508", "Bill_182", "1234", "123");
        MposGenBase64Bitmap gen = new MposGenBase64Bitmap(RuntimeEnvironment.getApplication());
        String tlv = gen.getTlv(info);
        assertEquals(crcOf(tlv), tlv.substring(tlv.length() - 4));
        // The Base64 string is decoded back to a bitmap, so the plain and logo variants are both
        // checked end to end, and the logo must not stop the code from being read.
        assertEquals(tlv, decode(gen.mposDecodeBase64(gen.createBitmapNormalBase64(info))));
        assertEquals(tlv, decode(gen.mposDecodeBase64(gen.createBitmapWithLogoBase64(R.mipmap.ic_launcher_mpos,
                RuntimeEnvironment.getApplication().getResources(), info))));
    }

    @Test
    public void badInputThrowsWithItsCodes() {
        MerchantQrDataRequest request = QrCodeDataGenerator.createMerchantDataRequest();
        request.setCurrencyCode("VND");
        request.setCountryCode("");
        try {
            QrCodeDataGenerator.generateQrCodeData(request);
            // Reached only if generation accepts the empty country.
            fail("bad input made a payload");
        } catch (InputInvalidException e) {
            // 12: unknown country, 14: unknown currency
            assertEquals(java.util.Arrays.asList(12, 14), e.getErrorCode());
        }
    }

    @Test
    public void twoValidatorsKeepTheirOwnCodes() {
        MerchantQrDataRequest bad = QrCodeDataGenerator.createMerchantDataRequest();
        bad.setCurrencyCode("VND");
        TlvValidatorVersion2 first = new TlvValidatorVersion2();
        TlvValidatorVersion2 second = new TlvValidatorVersion2();
        // Two separate instances: the code found by the first must not appear in the second's
        // result for a fresh request.
        assertEquals(java.util.Arrays.asList(14), first.validateTlvCode(bad));
        assertEquals(java.util.Collections.emptyList(), second.validateTlvCode(QrCodeDataGenerator.createMerchantDataRequest()));
    }

    @Test
    public void amountWithALetterIsRefusedWithAToast() {
        MposGenBase64Bitmap gen = new MposGenBase64Bitmap(RuntimeEnvironment.getApplication());
        String tlv = gen.getTlv(new ObjectInfoQR("47613617", "526339466802978", "storeID_002", "APPLE",
                "VISA_MASTER", "50d", "Bill_182", "1234", "123"));
        // Runs whatever getTlv posted to the main looper before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        // With "50d" as the amount, getTlv catches the InputInvalidException, returns "" and shows
        // the exception's text in a toast.
        assertEquals("", tlv);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("InputInvalidException"));
    }

    @Test
    public void guideScreenShowsBothCodes() throws Exception {
        MposGuideUseGenQRActivity activity = Robolectric.buildActivity(MposGuideUseGenQRActivity.class).setup().get();
        ImageView normal = activity.imgQRNormal;
        String tlv = new MposGenBase64Bitmap(activity).getTlv(new ObjectInfoQR("47613617", "526339466802978",
                "storeID_002", "APPLE", "VISA_MASTER", "508", "Bill_182", "1234", "123"));
        // Both images on the guide screen must decode to the same payload that getTlv builds for
        // these inputs.
        assertEquals(tlv, decode(((BitmapDrawable) normal.getDrawable()).getBitmap()));
        assertEquals(tlv, decode(((BitmapDrawable) activity.imgQRWithLogo.getDrawable()).getBitmap()));
    }
}
