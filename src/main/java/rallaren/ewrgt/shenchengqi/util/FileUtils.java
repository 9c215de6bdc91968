/*
 * Writes a string to a path as UTF-8, replacing the old contents. Failures are only printed, so
 * callers get no sign that the write failed.
 */
package rallaren.ewrgt.shenchengqi.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /** Writes the text to the file as UTF-8, creating its folder when needed. */
    public static void writeText(String text, String path) {
        File file = new File(path);
        // getParentFile is null for a bare file name, so the path must include a folder.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
