// Stand-in for R8-merged kotlin-stdlib collection helpers: hands on to kotlin-stdlib.
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class CollectionHelpers {
    public static List<Object> listOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }
}
