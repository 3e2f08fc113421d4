// Stand-in for an R8-merged holder of one value.
package holders;

public class ObjectHolder {
    public Object value;

    public ObjectHolder(Object value) {
        this.value = value;
    }
}
