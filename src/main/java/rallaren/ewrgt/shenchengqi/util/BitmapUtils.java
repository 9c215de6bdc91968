package rallaren.ewrgt.shenchengqi.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BitmapUtils {

    /** Draws the view as it is on screen into a new bitmap of its size. */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the bitmap as a JPEG under external storage erweima/ and has the media scanner add it. */
    public static String saveToAlbum(Context context, Bitmap bitmap) {
        File file = newFile(".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return null;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
        return file.getPath();
    }

    /** Writes the bitmaps as a PDF, a page each, under external storage erweima/. */
    public static String exportBitmaps(List<Bitmap> bitmaps) {
        PdfDocument document = new PdfDocument();
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            PdfDocument.Page page = document.startPage(
                    new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), i + 1).create());
            page.getCanvas().drawBitmap(bitmap, 0, 0, null);
            document.finishPage(page);
        }
        File file = newFile(".pdf");
        try (OutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            document.close();
        }
    }

    private static File newFile(String extension) {
        File dir = new File(Environment.getExternalStorageDirectory(), "erweima");
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
        return new File(dir, "erweima" + time + extension);
    }
}
