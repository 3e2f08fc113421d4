// Stand-in for lambdas of Tika's ExternalParser: feeds a process's standard input, and drains a
// stream.
package org.apache.tika.parser.external;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import org.apache.tika.embedder.ExternalEmbedder;

public class ExternalParser {
    /** Reads the stream to its end, discarding it. */
    public static void a(InputStream in) {
        ExternalEmbedder.a(in, OutputStream.nullOutputStream());
    }

    /** Writes the stream to the process's standard input, then closes that. */
    public static void b(Process process, InputStream in) {
        try (OutputStream stdin = process.getOutputStream()) {
            ExternalEmbedder.a(in, stdin);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
