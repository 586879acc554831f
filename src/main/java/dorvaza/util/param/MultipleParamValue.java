package dorvaza.util.param;

/**
 * The index and value of one "name.N" parameter.
 */
public class MultipleParamValue {

    /**
     * For "color.2", the index is 2.
     */
    public MultipleParamValue(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public Object getValue() {
        return value;
    }

    private int index;
    private Object value;
}
