package unnamed;

/**
 * Represents a detailed contact entry.
 */
public final class ContactRecord extends IdLabel {
    /**
     * Every field is a plain String, including score. None is parsed or checked, and any may be
     * null.
     */
    private String address;
    private String code;
    private String email;
    private String group;
    private String major;
    /**
     * The school's logo as "school_logo_width_height"; set only through setLogo.
     */
    private String logo;
    private String note;
    private String phone;
    private String province;
    /**
     * Held as text. Callers that need a number must parse it themselves.
     */
    private String score;
    private String district;
    private String type;
    private String region;
    private String school;
    private String remark;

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

    /** @return the groupTag */
    public final String getGroup() {
        return this.group;
    }

    /** @param groupTag the groupTag to set */
    public final void setGroup(String groupTag) {
        // Stores the value in the group field read by getGroup.
        this.group = groupTag;
    }

    /** @return the address */
    public final String getAddress() {
        return this.address;
    }

    /** @param address the address to set */
    public final void setAddress(String address) {
        this.address = address;
    }

    /** @return the province */
    public final String getProvince() {
        return this.province;
    }

    /** @param province the province to set */
    public final void setProvince(String province) {
        this.province = province;
    }

    /** @return the score */
    public final String getScore() {
        return this.score;
    }

    /** @param score the score to set */
    public final void setScore(String score) {
        this.score = score;
    }

    /** @return the district */
    public final String getDistrict() {
        return this.district;
    }

    /** @param district the district to set */
    public final void setDistrict(String district) {
        this.district = district;
    }

    /** @return the type */
    public final String getType() {
        return this.type;
    }

    /** @param type the type to set */
    public final void setType(String type) {
        this.type = type;
    }

    /** @return the note */
    public final String getNote() {
        return this.note;
    }

    /** @param note the note to set */
    public final void setNote(String note) {
        this.note = note;
    }

    /** @return the region */
    public final String getRegion() {
        return this.region;
    }

    /** @param region the region to set */
    public final void setRegion(String region) {
        this.region = region;
    }

    /** @return the school */
    public final String getSchool() {
        return this.school;
    }

    /** @param school the school to set */
    public final void setSchool(String school) {
        this.school = school;
    }

    /** @return the logo */
    public final String getLogo() {
        return this.logo;
    }

    /** @param logo the logo to set */
    public final void setLogo(String logo) {
        this.logo = logo;
    }

    /** @return the major */
    public final String getMajor() {
        return this.major;
    }

    /** @param major the major to set */
    public final void setMajor(String major) {
        this.major = major;
    }

    /** @return the email */
    public final String getEmail() {
        return this.email;
    }

    /** @param email the email to set */
    public final void setEmail(String email) {
        this.email = email;
    }

    /** @return the remark */
    public final String getRemark() {
        return this.remark;
    }

    /** @param remark the remark to set */
    public final void setRemark(String remark) {
        this.remark = remark;
    }
}
