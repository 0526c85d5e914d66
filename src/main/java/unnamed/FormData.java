/*
 * Plain holder for one record's text fields, a Vector of marks and an integer count, alongside the
 * id and label handed to IdLabel. Every field has a getter and a setter that store and return the
 * value exactly as given, with no checks, so null is accepted for any object field.
 */
package unnamed;

import java.util.Vector;

/**
 * All fields are optional text fields, plus a marks Vector and a count.
 */
public final class FormData extends IdLabel {

   private String area;
   private String name3;
   private String examBlock;
   private String examYear;
   private String candidateNumber;
   private String bonusMark;
   private String totalMark;
   /**
    * setMarks and getMarks pass the same Vector object in and out, so changes made through either
    * reference show in this record; it stays null until set.
    */
   private Vector marks;
   private String code;
   private String schoolName;
   private String birthDate;
   private String birthPlace;
   private String city;
   private String gender;
   private String classification;
   /**
    * Changed only through setCount; nothing here ties it to the size of marks, so the two must be
    * kept in step by whoever sets them.
    */
   private int count;


   /**
    * The no-arg constructor sets every string to "", marks to null and count to 0.
    */
   public FormData() {
      this.area = "";
      this.name3 = "";
      this.examBlock = "";
      this.examYear = "";
      this.candidateNumber = "";
      this.bonusMark = "";
      this.totalMark = "";
      this.marks = null;
      this.code = "";
      this.schoolName = "";
      this.birthDate = "";
      this.birthPlace = "";
      this.city = "";
      this.gender = "";
      this.classification = "";
      this.count = 0;
   }

   /**
    * Unlike the no-arg constructor, this one assigns none of the fields, so every string getter
    * returns null, marks is null and count is 0 until the setters run. Code that reads a record
    * built this way must expect null rather than "" from any string getter.
    */
   public FormData(int id, String label) {
      super(id, label);
   }

   public final String getArea() {
      return area;
   }

   public final void setArea(String area) {
      this.area = area;
   }

   public final Vector getMarks() {
      return marks;
   }

   public final void setMarks(Vector marks) {
      this.marks = marks;
   }

   public final String getName3() {
      return name3;
   }

   public final void setName3(String name3) {
      this.name3 = name3;
   }

   public final int getCount() {
      return count;
   }

   public final void setCount(int count) {
      this.count = count;
   }

   public final String getExamBlock() {
      return examBlock;
   }

   public final void setExamBlock(String examBlock) {
      this.examBlock = examBlock;
   }

   public final String getBonusMark() {
      return bonusMark;
   }

   public final void setBonusMark(String bonusMark) {
      this.bonusMark = bonusMark;
   }

   public final String getCode() {
      return code;
   }

   public final void setCode(String code) {
      this.code = code;
   }

   public final String getCandidateNumber() {
      return candidateNumber;
   }

   public final void setCandidateNumber(String candidateNumber) {
      this.candidateNumber = candidateNumber;
   }

   public final String getTotalMark() {
      return totalMark;
   }

   public final void setTotalMark(String totalMark) {
      this.totalMark = totalMark;
   }

   public final String getExamYear() {
      return examYear;
   }

   public final void setExamYear(String examYear) {
      this.examYear = examYear;
   }

   public final String getBirthPlace() {
      return birthPlace;
   }

   public final void setBirthPlace(String birthPlace) {
      this.birthPlace = birthPlace;
   }

   public final String getBirthDate() {
      return birthDate;
   }

   public final void setBirthDate(String birthDate) {
      this.birthDate = birthDate;
   }

   public final String getCity() {
      return city;
   }

   public final void setCity(String city) {
      this.city = city;
   }

   public final String getSchoolName() {
      return schoolName;
   }

   public final void setSchoolName(String schoolName) {
      this.schoolName = schoolName;
   }

   public final String getGender() {
      return gender;
   }

   public final void setGender(String gender) {
      this.gender = gender;
   }

   public final String getClassification() {
      return classification;
   }

   public final void setClassification(String classification) {
      this.classification = classification;
   }
}
