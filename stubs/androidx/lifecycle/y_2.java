// Stand-in for androidx's R8-merged process lifecycle owner: i counts started activities, j resumed
// ones; k and l say that ON_PAUSE and ON_STOP were sent; n is its registry.
package androidx.lifecycle;

public class y_2 {
    public int i;
    public int j;
    public boolean k;
    public boolean l;
    public final t n = new t();
}
