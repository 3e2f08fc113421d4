// Stand-in for R8-merged kotlin-stdlib helpers: hands on to kotlin-stdlib.
package stdlib;

import java.io.Closeable;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

public class KotlinHelpers {
    public static List<Object> listOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
