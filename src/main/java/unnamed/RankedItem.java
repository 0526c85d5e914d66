package unnamed;

/**
 * Represents a record with timestamp and tag metadata.
 */
public final class RankedItem extends IdLabel {
    private int rank;
    private long timestamp;
    private String tag;

    /**
     * Leaves rank and timestamp at 0 and tag null.
     */
    public RankedItem() {}

    /**
     * score is stored as rank. The timestamp and tag are kept as given.
     */
    public RankedItem(int id, String entryName, int score,
                      int clicks, int hits, long timestamp, String tag) {
        super(id, entryName);
        this.rank = score;
        this.timestamp = timestamp;
        this.tag = tag;
    }

    /** @return the rank */
    public final int getRank() {
        return this.rank;
    }

    /** @return the timestamp */
    public final long getTimestamp() {
        return this.timestamp;
    }

    /** @return the tag */
    public final String getTag() {
        return this.tag;
    }
}
