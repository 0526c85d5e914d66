package unnamed;

/**
 * A link to a news image: the image id, its news id, its size in bytes and its row tag.
 */
public final class RankedItem extends IdLabel {
    private int newsId;
    private long size;
    private String tag;

    /**
     * Leaves newsId and size at 0 and tag null.
     */
    public RankedItem() {}

    /**
     * width and height are not kept.
     */
    public RankedItem(int id, String entryName, int newsId,
                      int width, int height, long size, String tag) {
        super(id, entryName);
        this.newsId = newsId;
        this.size = size;
        this.tag = tag;
    }

    /** @return the newsId */
    public final int getNewsId() {
        return this.newsId;
    }

    /** @return the size */
    public final long getSize() {
        return this.size;
    }

    /** @return the tag */
    public final String getTag() {
        return this.tag;
    }
}
