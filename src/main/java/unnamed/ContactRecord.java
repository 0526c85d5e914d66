package unnamed;

/**
 * Represents a detailed contact entry.
 */
public final class ContactRecord extends IdLabel {
    /**
     * Every field is a plain String, including the counts. None is parsed or checked, and any may be
     * null.
     */
    private String address;
    private String code;
    private String email;
    private String otherInfo;
    private String fax;
    /**
     * The school's logo as "school_logo_width_height"; set only through setLogo.
     */
    private String logo;
    private String schoolType;
    private String phone;
    private String ratio;
    /**
     * Held as text. Callers that need a number must parse it themselves.
     */
    private String registeredCount;
    private String cutoffScore;
    private String quota;
    private String website;
    private String city;
    private String newsFlag;

    public ContactRecord() {}

    /**
     * Only id, name and code are set here. All other fields stay null until their setters run.
     */
    public ContactRecord(int id, String name, String code) {
        super(id, name);
        this.code = code;
    }

    /** @return the phone */
    public final String getPhone() {
        return this.phone;
    }

    /** @param phone the phone to set */
    public final void setPhone(String phone) {
        this.phone = phone;
    }

    /** @return the code */
    public final String getCode() {
        // code has no setter, so it is fixed once the three-argument constructor has run.
        return this.code;
    }

    /** @return the otherInfo */
    public final String getOtherInfo() {
        return this.otherInfo;
    }

    /** @param otherInfo the otherInfo to set */
    public final void setOtherInfo(String otherInfo) {
        // Stores the value in the otherInfo field read by getOtherInfo.
        this.otherInfo = otherInfo;
    }

    /** @return the address */
    public final String getAddress() {
        return this.address;
    }

    /** @param address the address to set */
    public final void setAddress(String address) {
        this.address = address;
    }

    /** @return the ratio */
    public final String getRatio() {
        return this.ratio;
    }

    /** @param ratio the ratio to set */
    public final void setRatio(String ratio) {
        this.ratio = ratio;
    }

    /** @return the registeredCount */
    public final String getRegisteredCount() {
        return this.registeredCount;
    }

    /** @param registeredCount the registeredCount to set */
    public final void setRegisteredCount(String registeredCount) {
        this.registeredCount = registeredCount;
    }

    /** @return the cutoffScore */
    public final String getCutoffScore() {
        return this.cutoffScore;
    }

    /** @param cutoffScore the cutoffScore to set */
    public final void setCutoffScore(String cutoffScore) {
        this.cutoffScore = cutoffScore;
    }

    /** @return the quota */
    public final String getQuota() {
        return this.quota;
    }

    /** @param quota the quota to set */
    public final void setQuota(String quota) {
        this.quota = quota;
    }

    /** @return the schoolType */
    public final String getSchoolType() {
        return this.schoolType;
    }

    /** @param schoolType the schoolType to set */
    public final void setSchoolType(String schoolType) {
        this.schoolType = schoolType;
    }

    /** @return the website */
    public final String getWebsite() {
        return this.website;
    }

    /** @param website the website to set */
    public final void setWebsite(String website) {
        this.website = website;
    }

    /** @return the city */
    public final String getCity() {
        return this.city;
    }

    /** @param city the city to set */
    public final void setCity(String city) {
        this.city = city;
    }

    /** @return the logo */
    public final String getLogo() {
        return this.logo;
    }

    /** @param logo the logo to set */
    public final void setLogo(String logo) {
        this.logo = logo;
    }

    /** @return the fax */
    public final String getFax() {
        return this.fax;
    }

    /** @param fax the fax to set */
    public final void setFax(String fax) {
        this.fax = fax;
    }

    /** @return the email */
    public final String getEmail() {
        return this.email;
    }

    /** @param email the email to set */
    public final void setEmail(String email) {
        this.email = email;
    }

    /** @return the newsFlag */
    public final String getNewsFlag() {
        return this.newsFlag;
    }

    /** @param newsFlag the newsFlag to set */
    public final void setNewsFlag(String newsFlag) {
        this.newsFlag = newsFlag;
    }
}
