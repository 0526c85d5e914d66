package unnamed;

/**
 * One part of a news item: its date, content, part number, part count and source.
 */
public final class KeyValueRecord extends IdLabel {
    /**
     * Each field is a separate String with no link between them. All start null because no
     * constructor sets them.
     */
    private String content;
    /**
     * Stored only by setNewsDate. The id and name handled by IdLabel are separate from it.
     */
    private String newsDate;
    private String partCount;
    private String partNumber;
    /**
     * Separate from the name handled by IdLabel. Read only through getSource.
     */
    private String source;

    /** @return the content */
    public final String getContent() {
        return this.content;
    }

    /** @param content the content to set */
    public final void setContent(String content) {
        this.content = content;
    }

    /** @return the newsDate */
    public final String getNewsDate() {
        return this.newsDate;
    }

    /** @param newsDate the newsDate to set */
    public final void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    /** @return the partNumber */
    public final String getPartNumber() {
        return this.partNumber;
    }

    /** @param partNumber the partNumber to set */
    public final void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    /** @return the source */
    public final String getSource() {
        return this.source;
    }

    /** @param source the source to set */
    public final void setSource(String source) {
        this.source = source;
    }

    /** @return the partCount */
    public final String getPartCount() {
        return this.partCount;
    }

    /** @param partCount the partCount to set */
    public final void setPartCount(String partCount) {
        this.partCount = partCount;
    }
}
