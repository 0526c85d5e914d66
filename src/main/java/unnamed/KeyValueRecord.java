package unnamed;

/**
 * Represents a generic key-value record with optional metadata.
 */
public final class KeyValueRecord extends IdLabel {
    /**
     * Each field is a separate String with no link between them. All start null because no
     * constructor sets them.
     */
    private String value;
    /**
     * Stored only by setKey. The id and name handled by IdLabel are separate from it.
     */
    private String key;
    private String extra;
    private String hint;
    /**
     * Separate from the name handled by IdLabel. Read only through getLabel.
     */
    private String label;

    /** @return the value */
    public final String getValue() {
        return this.value;
    }

    /** @param value the value to set */
    public final void setValue(String value) {
        this.value = value;
    }

    /** @return the key */
    public final String getKey() {
        return this.key;
    }

    /** @param key the key to set */
    public final void setKey(String key) {
        this.key = key;
    }

    /** @return the hint */
    public final String getHint() {
        return this.hint;
    }

    /** @param hint the hint to set */
    public final void setHint(String hint) {
        this.hint = hint;
    }

    /** @return the label */
    public final String getLabel() {
        return this.label;
    }

    /** @param label the label to set */
    public final void setLabel(String label) {
        this.label = label;
    }

    /** @return the extra */
    public final String getExtra() {
        return this.extra;
    }

    /** @param extra the extra to set */
    public final void setExtra(String extra) {
        this.extra = extra;
    }
}
