// Stand-in for Tika's AsyncProcessor, with the lambda that starts a pipes iterator's total count.
package org.apache.tika.pipes.async;

import org.apache.tika.pipes.pipesiterator.TotalCounter;

public class AsyncProcessor {
    public static void a(AsyncProcessor processor, TotalCounter counter) {
        counter.startTotalCount();
    }
}
