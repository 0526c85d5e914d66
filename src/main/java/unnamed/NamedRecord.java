package unnamed;

/**
 * Represents an entry with an additional title.
 */
public final class NamedRecord extends IdLabel {
    private String title;

    /**
     * Leaves id, name and title unset. The title is then null.
     */
    public NamedRecord() {}

    public NamedRecord(int id, String entryName, String title) {
        super(id, entryName);
        this.title = title;
    }

    /** @return the title */
    public final String getTitle() {
        return this.title;
    }
}
