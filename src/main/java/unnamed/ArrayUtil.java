package unnamed;

/**
 * Utility methods related to arrays of strings.
 */
public final class ArrayUtil {

    /**
     * Copies values from <code>src</code> into a new array of the same length.
     * Specified columns must contain non-blank values or <code>null</code>
     * is returned. Empty text is inserted for null values not in required
     * columns.
     *
     * @param src a source array of values
     * @return new array of values, with non-blank values in required columns
     */
    public static String[] copyNonBlank(String[] src, int[] requiredCols) {
        // Any exception, such as a null argument or a required index outside src, also returns
        // null. This is the same result as a blank required value.
        try {
            String[] vals = new String[src.length];

            // Check for non-blank values in required cols
            for (int i = 0; i < requiredCols.length; ++i) {
                // trim makes whitespace-only values count as blank. Values that are copied are not
                // trimmed.
                if (src[requiredCols[i]] == null ||
                        src[requiredCols[i]].trim().length() == 0) {
                    return null;
                }
            }

            // Convert nulls to empty strings
            for (int i = 0; i < src.length; ++i) {
                if (src[i] == null) {
                    vals[i] = "";
                } else {
                    // The array is new, but the element Strings are the same objects as in src.
                    vals[i] = src[i];
                }
            }

            return vals;
        } catch (Exception e) {
            return null;
        }
    }
}
