/*
 * Holds strings, Vectors and two ints, each with a plain getter and setter. No setter checks or
 * copies its argument: Vector setters keep the reference passed in, so later changes to that
 * Vector show through the getter. reset clears every field except schoolId for reuse. The
 * three-argument constructor fills only three of the paging fields.
 */
package unnamed;

import java.util.Vector;

public final class UniversityInfo {
    /**
     * reset leaves this alone, so it keeps the last value set, or 0 if it was never set.
     */
    private int schoolId;
    private String schoolCode;
    private String region;
    private String schoolName;
    /**
     * 0 in a new record and -1 after reset.
     */
    private int type;
    private String category;
    private String regionId;
    private String address;
    private String phone;
    private String email;
    private String fax;
    private String description;
    private String summary;
    /**
     * The typed results are cleared to null by reset like the other fields.
     */
    private DetailErrorResult detailError;
    private KeyValueRecord keyValue;
    /**
     * Each Vector holds whatever elements callers put in; nothing here checks their types.
     */
    private Vector subjects;
    private Vector majors;
    private Vector admissionMethods;
    private Vector scoreTypes;
    private Vector schedules;
    private Vector awards;
    private Vector notes;
    private Vector contacts;
    /**
     * The paging values of a list, in the order of the reply header, then two flags. All five are
     * strings, and reset sets them to "1".
     */
    private String pageCount;
    private String pageNumber;
    private String pageSize;
    private String flagD;
    private String flagE;
    /** The chosen city's id. */
    private String cityId;
    /** The keyword of the school or candidate search. */
    private String keyword;
    /** The page of schools or candidates last loaded. */
    private Vector items;
    /** The school types of the list screen. */
    private Vector schools;
    private Vector regions;
    /** The cities of the chosen region. */
    private Vector cityItems;
    /** The news categories. */
    private Vector newsItems;
    /** The news list last loaded. */
    private Vector cachedNews;
    /** The id of the news category last opened. */
    private String cacheKey;
    /** The keyword or date of the news search. */
    private String searchValue;
    /** The id of the news item opened. */
    private String newsId;
    /** The part of the news item to ask for. */
    private String requestedPart;
    /** The part of the news item shown. */
    private String shownPart;
    /** The number of parts of the news item shown. */
    private String partCount;
    /** The text shared by SMS. */
    private String storedMessage;
    /** The help topic chosen. */
    private String helpTopic;

    /**
     * Fields start at Java defaults: null references and 0 for schoolId and type.
     */
    public UniversityInfo() {
    }

    /**
     * Sets only the paging values. flagD and flagE stay null until set, unlike after reset.
     */
    public UniversityInfo(String pageCount, String pageNumber, String pageSize) {
        this.pageCount = pageCount;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    /**
     * Returns the stored reference, which is null before a set and after reset.
     */
    public final Vector getMajors() {
        return this.majors;
    }

    /**
     * Keeps the Vector passed in, not a copy, and accepts null.
     */
    public final void setMajors(Vector value) {
        this.majors = value;
    }

    public final Vector getSubjects() {
        return this.subjects;
    }

    public final void setSubjects(Vector value) {
        this.subjects = value;
    }

    public final String getRegionId() {
        return this.regionId;
    }

    public final void setRegionId(String value) {
        this.regionId = value;
    }

    public final String getCategory() {
        return this.category;
    }

    public final void setCategory(String value) {
        this.category = value;
    }

    public final Vector getAdmissionMethods() {
        return this.admissionMethods;
    }

    public final void setAdmissionMethods(Vector value) {
        this.admissionMethods = value;
    }

    public final Vector getAwards() {
        return this.awards;
    }

    public final void setAwards(Vector value) {
        this.awards = value;
    }

    /**
     * The paging getters return strings: null in a record from the no-argument constructor and "1"
     * after reset.
     */
    public final String getPageCount() {
        return this.pageCount;
    }

    public final void setPageCount(String value) {
        this.pageCount = value;
    }

    public final String getPageSize() {
        return this.pageSize;
    }

    public final void setPageSize(String value) {
        this.pageSize = value;
    }

    public final String getPageNumber() {
        return this.pageNumber;
    }

    public final void setPageNumber(String value) {
        this.pageNumber = value;
    }

    public final Vector getScoreTypes() {
        return this.scoreTypes;
    }

    public final void setScoreTypes(Vector value) {
        this.scoreTypes = value;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String value) {
        this.address = value;
    }

    public final Vector getSchedules() {
        return this.schedules;
    }

    public final void setSchedules(Vector value) {
        this.schedules = value;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final void setPhone(String value) {
        this.phone = value;
    }

    public final Vector getNotes() {
        return this.notes;
    }

    public final void setNotes(Vector value) {
        this.notes = value;
    }

    public final String getSchoolName() {
        return this.schoolName;
    }

    public final void setSchoolName(String value) {
        this.schoolName = value;
    }

    public final Vector getContacts() {
        return this.contacts;
    }

    public final void setContacts(Vector value) {
        this.contacts = value;
    }

    public final int getType() {
        return this.type;
    }

    /**
     * Any int is accepted, including the -1 that reset writes.
     */
    public final void setType(int value) {
        this.type = value;
    }

    public final String getEmail() {
        return this.email;
    }

    public final void setEmail(String value) {
        this.email = value;
    }

    public final DetailErrorResult getDetailError() {
        return this.detailError;
    }

    public final void setDetailError(DetailErrorResult detailErrorResult) {
        this.detailError = detailErrorResult;
    }

    public final String getFax() {
        return this.fax;
    }

    public final void setFax(String value) {
        this.fax = value;
    }

    public final KeyValueRecord getKeyValue() {
        return this.keyValue;
    }

    public final void setKeyValue(KeyValueRecord keyValueRecord) {
        this.keyValue = keyValueRecord;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String value) {
        this.description = value;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final int getSchoolId() {
        return this.schoolId;
    }

    /**
     * The only way to change schoolId, because reset skips it.
     */
    public final void setSchoolId(int value) {
        this.schoolId = value;
    }

    public final String getSchoolCode() {
        return this.schoolCode;
    }

    public final void setSchoolCode(String value) {
        this.schoolCode = value;
    }

    public final String getRegion() {
        return this.region;
    }

    public final void setRegion(String value) {
        this.region = value;
    }

    /**
     * flagD and flagE are null in a record from either constructor until set, and "1" after reset.
     */
    public final String getFlagD() {
        return this.flagD;
    }

    public final void setFlagD(String value) {
        this.flagD = value;
    }

    public final String getFlagE() {
        return this.flagE;
    }

    public final void setFlagE(String value) {
        this.flagE = value;
    }

    /**
     * Clears the record for reuse. schoolId is not touched, so it keeps its last value. type
     * becomes -1 and the paging values and flags become "1" rather than null.
     */
    public final void reset() {
        this.schoolName = null;
        this.type = -1;
        this.category = null;
        this.regionId = null;
        this.address = null;
        this.phone = null;
        this.email = null;
        this.fax = null;
        this.description = null;
        this.summary = null;
        this.keyValue = null;
        this.detailError = null;
        this.subjects = null;
        this.majors = null;
        this.admissionMethods = null;
        this.scoreTypes = null;
        this.schedules = null;
        this.awards = null;
        this.notes = null;
        this.contacts = null;
        this.pageCount = "1";
        this.pageNumber = "1";
        this.pageSize = "1";
        this.flagD = "1";
        this.flagE = "1";
        this.schoolCode = null;
        this.region = null;
        this.cityId = null;
        this.keyword = null;
        this.items = null;
        this.schools = null;
        this.regions = null;
        this.cityItems = null;
        this.newsItems = null;
        this.cachedNews = null;
        this.cacheKey = null;
        this.searchValue = null;
        this.newsId = null;
        this.requestedPart = null;
        this.shownPart = null;
        this.partCount = null;
        this.storedMessage = null;
        this.helpTopic = null;
    }

    public final String getCityId() {
        return this.cityId;
    }

    public final void setCityId(String value) {
        this.cityId = value;
    }

    public final String getKeyword() {
        return this.keyword;
    }

    public final void setKeyword(String value) {
        this.keyword = value;
    }

    public final Vector getItems() {
        return this.items;
    }

    /**
     * Replaced whole on each set; nothing merges a new page with the old one.
     */
    public final void setItems(Vector value) {
        this.items = value;
    }

    public final Vector getSchools() {
        return this.schools;
    }

    public final void setSchools(Vector value) {
        this.schools = value;
    }

    public final Vector getRegions() {
        return this.regions;
    }

    public final void setRegions(Vector value) {
        this.regions = value;
    }

    public final Vector getCityItems() {
        return this.cityItems;
    }

    public final void setCityItems(Vector value) {
        this.cityItems = value;
    }

    public final Vector getNewsItems() {
        return this.newsItems;
    }

    public final void setNewsItems(Vector value) {
        this.newsItems = value;
    }

    public final Vector getCachedNews() {
        return this.cachedNews;
    }

    public final void setCachedNews(Vector value) {
        this.cachedNews = value;
    }

    public final String getCacheKey() {
        return this.cacheKey;
    }

    public final void setCacheKey(String value) {
        this.cacheKey = value;
    }

    public final String getSearchValue() {
        return this.searchValue;
    }

    public final void setSearchValue(String value) {
        this.searchValue = value;
    }

    public final String getNewsId() {
        return this.newsId;
    }

    public final void setNewsId(String value) {
        this.newsId = value;
    }

    public final String getRequestedPart() {
        return this.requestedPart;
    }

    public final void setRequestedPart(String value) {
        this.requestedPart = value;
    }

    public final String getShownPart() {
        return this.shownPart;
    }

    public final void setShownPart(String value) {
        this.shownPart = value;
    }

    public final String getPartCount() {
        return this.partCount;
    }

    public final void setPartCount(String value) {
        this.partCount = value;
    }

    public final String getStoredMessage() {
        return this.storedMessage;
    }

    /**
     * Setter for storedMessage despite its name; reset sets the field back to null.
     */
    public final void storeMessage(String value) {
        this.storedMessage = value;
    }

    public final String getHelpTopic() {
        return this.helpTopic;
    }

    public final void setHelpTopic(String value) {
        this.helpTopic = value;
    }
}
