/*
 * Holds one major's admission figures as strings, alongside what IdLabel provides. MajorListScreen
 * calls length() on all six of these values to decide which lines to show. Each value must
 * therefore be non-null before that screen builds its rows, with an empty string meaning the value
 * is absent.
 */
package unnamed;

public final class MajorInfo extends IdLabel
{
   private String quota;
   private String examBlock;
   private String ratio;
   private String majorCode;
   private String registeredCount;
   private String cutoffScore;

   public final String getMajorCode()
   {
      return this.majorCode;
   }

   public final void setMajorCode(String code)
   {
      this.majorCode = code;
   }

   public final String getExamBlock()
   {
      return this.examBlock;
   }

   public final void setExamBlock(String examBlock)
   {
      this.examBlock = examBlock;
   }

   public final String getRatio()
   {
      return this.ratio;
   }

   public final void setRatio(String ratio)
   {
      this.ratio = ratio;
   }

   public final String getRegisteredCount()
   {
      return this.registeredCount;
   }

   public final void setRegisteredCount(String registeredCount)
   {
      this.registeredCount = registeredCount;
   }

   public final String getCutoffScore()
   {
      return this.cutoffScore;
   }

   public final void setCutoffScore(String cutoffScore)
   {
      this.cutoffScore = cutoffScore;
   }

   public final String getQuota()
   {
      return this.quota;
   }

   public final void setQuota(String quota)
   {
      this.quota = quota;
   }
}
