/*
 * Turns views and bitmaps into files in an erweima folder at the root of external storage.
 * captureView renders a view. saveToAlbum writes one JPEG and announces it to the media scanner.
 * exportBitmaps builds a multi-page PDF in memory and writes it out. Both writers name their file
 * through newFile and return its path, or null on an I/O failure. The PDF is built byte by byte:
 * object() records each object's byte offset so that the cross-reference table at the end can
 * point to every object.
 */
package rallaren.ewrgt.shenchengqi.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BitmapUtils {

    /** Draws the view as it is on screen into a new bitmap of its size. */
    public static Bitmap captureView(View view) {
        // createBitmap rejects a zero width or height, as in a view not yet laid out, so each side
        // is at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        // draw paints the view's current state, so it shows something only once the view has been
        // measured and laid out.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the bitmap as a JPEG under external storage erweima/ and has the media scanner add it. */
    public static String saveToAlbum(Context context, Bitmap bitmap) {
        File file = newFile(".jpg");
        // try-with-resources closes the stream before the broadcast, so the scanner reads a
        // complete file.
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG has no alpha channel, so transparent areas do not survive; quality 100 is the
            // format's highest setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return null;
        }
        // Asks the media scanner to index the new file so that gallery apps list it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
        return file.getPath();
    }

    /** Writes the bitmaps as a PDF, a page each, under external storage erweima/. */
    public static String exportBitmaps(List<Bitmap> bitmaps) {
        File file = newFile(".pdf");
        try (OutputStream out = new FileOutputStream(file)) {
            // Any IOException while building or writing makes the method return null instead of a
            // path.
            out.write(pdf(bitmaps));
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A PDF 1.4 file: objects 1 and 2 are the catalog and the page tree, then each bitmap gets a
     * page of its size, the page's drawing and the bitmap itself as a JPEG image.
     */
    private static byte[] pdf(List<Bitmap> bitmaps) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < bitmaps.size(); i++) {
            // Each bitmap i owns three consecutive objects: its page at 3 + 3i, its content stream
            // at 4 + 3i, and its image at 5 + 3i. With two bitmaps, Kids reads "3 0 R 6 0 R ".
            // object() numbers objects in the order they are written, so the writes below must
            // keep this order.
            kids.append(3 + 3 * i).append(" 0 R ");
        }
        write(pdf, "%PDF-1.4\n");
        // The catalog becomes object 1 and the page tree object 2 only because they are written
        // first. Every page refers to them by those numbers. An empty list still gives a catalog
        // and an empty page tree.
        object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>", null);
        object(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + bitmaps.size() + " >>", null);
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // The page size in points equals the bitmap size in pixels, so a 400×200 bitmap gives
            // a 400×200-point page.
            object(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources"
                    + " << /XObject << /Im0 " + (5 + 3 * i) + " 0 R >> >> /Contents " + (4 + 3 * i) + " 0 R >>", null);
            // An image is drawn into the unit square, so the cm matrix scales that square to the
            // full page between q and Q. For 400×200 the stream is "q 400 0 0 200 0 0 cm /Im0 Do
            // Q".
            byte[] drawing = ("q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q").getBytes(StandardCharsets.US_ASCII);
            // /Length must be the exact byte count of the stream, which is why the drawing is
            // turned into bytes before its dictionary is written.
            object(pdf, offsets, "<< /Length " + drawing.length + " >>", drawing);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // The JPEG bytes are stored unchanged, and /DCTDecode tells readers to decode them as
            // JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            object(pdf, offsets, "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h + " /ColorSpace"
                    + " /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.size() + " >>", jpeg.toByteArray());
        }
        // The byte position where the xref table starts; startxref must give this value.
        int xref = pdf.size();
        // Entry 0 is the required free entry with generation 65535, so the count is objects + 1.
        // With one bitmap there are 5 objects and the header reads "0 6". Each entry is exactly 20
        // bytes long.
        StringBuilder table = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            // Locale.US keeps the ten zero-padded digits in ASCII, whatever the device locale.
            table.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        }
        // /Size matches the xref count and /Root names the catalog, object 1.
        write(pdf, table + "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return pdf.toByteArray();
    }

    private static void object(ByteArrayOutputStream pdf, List<Integer> offsets, String dictionary, byte[] stream)
            throws IOException {
        // The offset is taken before the header is written, so it points at the "N 0 obj" line.
        offsets.add(pdf.size());
        // After the add, the list size is this object's number, so numbering starts at 1 and
        // follows write order.
        write(pdf, offsets.size() + " 0 obj\n" + dictionary + "\n");
        if (stream != null) {
            write(pdf, "stream\n");
            // Stream bytes go in raw, not through write(), because JPEG data is binary and must
            // not pass through a text encoding.
            pdf.write(stream);
            write(pdf, "\nendstream\n");
        }
        write(pdf, "endobj\n");
    }

    private static void write(ByteArrayOutputStream pdf, String text) throws IOException {
        // US_ASCII writes one byte per character, so pdf.size() stays a correct byte offset.
        pdf.write(text.getBytes(StandardCharsets.US_ASCII));
    }

    private static File newFile(String extension) {
        File dir = new File(Environment.getExternalStorageDirectory(), "erweima");
        // The result of mkdirs is ignored. If the folder cannot exist, for example because a plain
        // file has that name, opening the file fails with an IOException that both callers handle.
        dir.mkdirs();
        // Names go down to the millisecond, so files made one after another sort by creation time.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
        return new File(dir, "erweima" + time + extension);
    }
}
