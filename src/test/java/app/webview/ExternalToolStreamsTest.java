/*
 * Exercises the stream work behind CallbackRunnable and DispatchRunnable by mode: CallbackRunnable
 * mode 5 copies one stream into another, mode 8 feeds a process and mode 9 starts a Tika total
 * counter, while DispatchRunnable mode 8 drains a stream.
 */
package app.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.tika.pipes.async.AsyncProcessor;
import org.junit.Test;

public class ExternalToolStreamsTest {
    private static final byte[] DATA = "external tool input".getBytes(StandardCharsets.UTF_8);

    @Test
    public void copiesAStreamIntoAnother() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new CallbackRunnable(new ByteArrayInputStream(DATA), out, 5).run();
        assertArrayEquals(DATA, out.toByteArray());
    }

    @Test
    public void feedsAProcessAndClosesItsInput() throws Exception {
        Process cat = new ProcessBuilder("cat").start();
        // The runnable must close the process's input as well as write it, since cat only exits
        // once its input ends; otherwise waitFor would not return 0.
        new CallbackRunnable(cat, new ByteArrayInputStream(DATA), 8).run();
        assertArrayEquals(DATA, cat.getInputStream().readAllBytes());
        assertEquals(0, cat.waitFor());
    }

    @Test
    public void drainsAStream() {
        ByteArrayInputStream in = new ByteArrayInputStream(DATA);
        new DispatchRunnable(in, 8).run();
        // Drained means nothing is left: available drops to zero.
        assertEquals(0, in.available());
    }

    @Test
    public void startsTheTotalCount() {
        boolean[] started = {false};
        new CallbackRunnable(new AsyncProcessor(), (org.apache.tika.pipes.pipesiterator.TotalCounter) () -> started[0] = true, 9).run();
        assertTrue(started[0]);
    }
}
