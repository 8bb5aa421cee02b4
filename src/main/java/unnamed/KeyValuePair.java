package unnamed;

/**
 * @para 一对数据
 */
public class KeyValuePair {
    /**
     * @param key
     * @param value key：value
     */
    public KeyValuePair(String key, Object value) {
        // Stores the pair as given, with no null check on key or value.
        this.key = key;
        this.value = value;
    }

    /**
     * Public fields, so direct writes and the getters see the same values.
     */
    public String key;
    public Object value;

    public Object getValue() {
        return value;
    }
    public String getKey () {
        return key ;
    }
}
