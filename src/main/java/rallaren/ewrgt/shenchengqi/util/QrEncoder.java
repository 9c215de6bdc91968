/*
 * Encodes text into a QR matrix with ZXing's QRCodeWriter and paints it pixel by pixel into an
 * ARGB bitmap. Dark modules take one colour, or the colour of a second image stretched over the
 * whole code. Light modules take the background colour. A logo, when given, then overwrites a
 * centred square.
 */
package rallaren.ewrgt.shenchengqi.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QrEncoder {

    /**
     * Draws the content as a QR code of width x height: dark modules in foreground (or taken from
     * darkImage when it is given), the rest in background, and the logo, when given, scaled to
     * logoPercent of the side in the centre. Returns null for empty content or when encoding fails.
     */
    public static Bitmap createQrCode(String content, int width, int height, String charset, String errorCorrection,
                                      String margin, int foreground, int background, Bitmap logo, float logoPercent,
                                      Bitmap darkImage) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        // Charset, error correction and margin are passed to ZXing as the caller's strings.
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, charset);
        hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            // The pixel loop below reads the matrix at every x below width and y below height.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Nearest-neighbour stretch with integer maths. Multiplying before dividing keeps
                // the index below the image size. With a 100-pixel-wide darkImage and width 400, x
                // = 200 reads column 200*100/400 = 50.
                int dark = darkImage == null ? foreground
                        : darkImage.getPixel(x * darkImage.getWidth() / width, y * darkImage.getHeight() / height);
                pixels[y * width + x] = matrix.get(x, y) ? dark : background;
            }
        }
        if (logo != null) {
            // For a 400×300 code and logoPercent 0.2: size = 60, left = (400-60)/2 = 170, top =
            // (300-60)/2 = 120.
            int size = (int) (Math.min(width, height) * logoPercent);
            int left = (width - size) / 2;
            int top = (height - size) / 2;
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // ARGB values are copied, not blended, so the logo's transparent pixels stay
                    // transparent in the result.
                    pixels[(top + y) * width + left + x] =
                            logo.getPixel(x * logo.getWidth() / size, y * logo.getHeight() / size);
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride is width because the pixels are stored row by row.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
