/*
 * Uploads small files through OssUploader and checks the names handed to the callback against what
 * oss.object holds under circleimg/. Names follow the order of the paths, one missing path makes
 * the whole answer null, and a signed-in user's name ends each name.
 */
package rallaren.ewrgt.shenchengqi;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import rallaren.ewrgt.shenchengqi.manager.UserManager;
import rallaren.ewrgt.shenchengqi.util.oss.OssUploader;

public class OssUploaderTest extends AppTest {

    private static File file(String name, String text) throws Exception {
        // Files.write replaces any earlier file of this name, so the file holds exactly this text.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Uploads as a caller does and waits for the callback; returns what it was handed. */
    private static List<String> upload(String... paths) throws Exception {
        // Holders are used because the lambda can only capture effectively final locals.
        AtomicReference<List<String>> names = new AtomicReference<>();
        boolean[] called = new boolean[1];
        OssUploader.getInstance().uploadFiles(Arrays.asList(paths), result -> {
            names.set(result);
            called[0] = true;
        });
        // Waits on the flag rather than on names, because a null list is a valid answer and would
        // look the same as no answer yet.
        await(() -> called[0]);
        return names.get();
    }

    @Test
    public void filesAreUploadedAndNamedInOrder() throws Exception {
        startServers();
        File first = file("a.txt", "first body");
        File second = file("b.txt", "second, longer body");
        List<String> names = upload(first.getPath(), second.getPath());
        assertEquals(2, names.size());
        // The returned name is only the tail of the key, since objects sit under circleimg/. Byte
        // equality proves each file landed under its own name.
        assertArrayEquals(Files.readAllBytes(first.toPath()), oss.object("circleimg/" + names.get(0)));
        assertArrayEquals(Files.readAllBytes(second.toPath()), oss.object("circleimg/" + names.get(1)));
    }

    @Test
    public void aMissingFileGivesNull() throws Exception {
        startServers();
        assertNull(upload(file("c.txt", "here").getPath(), "/no/such/file"));
    }

    @Test
    public void signedInNamesEndWithTheUserName() throws Exception {
        startServers();
        // The User comes from JSON with only a username, so every other field keeps its default.
        UserManager.getInstance().login(new com.google.gson.Gson().fromJson("{\"username\":\"carol\"}",
                rallaren.ewrgt.shenchengqi.loginAndVip.model.User.class));
        List<String> names = upload(file("d.txt", "mine").getPath());
        assertTrue(names.get(0).endsWith("carol"));
        assertNotNull(oss.object("circleimg/" + names.get(0)));
    }
}
