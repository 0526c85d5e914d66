/*
 * Wraps another callback and turns a raw text result into a Vector of ChoiceItem entries before
 * passing it on, while null and ErrorMessage results go through unchanged. Entries are split on
 * "$$", and each entry is split again on "::" into key and value, with the entry's position as its
 * index.
 */
package unnamed;

import java.util.Vector;

final class ItemListParser implements ResultCallback
{
    private final ResultCallback delegate;

    ItemListParser(ResultCallback delegate)
    {
        this.delegate = delegate;
    }

    public final void onResult(Object result)
    {
        if (result != null)
        {
            if (result instanceof ErrorMessage)
            {
                // The ErrorMessage object itself is passed on, without parsing.
                this.delegate.onResult(result);
            }
            else
            {
                // The Vector is passed on even if nothing was added, so any other non-null result
                // yields a list, possibly empty, never null.
                Vector resultList = new Vector();
                ChoiceItem choiceItem = null;
                String[] items;

                // Entries are separated by "$$", each entry is "key::value" or just "value"
                if ((items = StringUtil.split(result.toString().trim(), "$$")).length > 0)
                {
                    for (int itemIndex = 0; itemIndex < items.length; ++itemIndex)
                    {
                        String[] keyValuePair = null;

                        // An entry whose split returns null is skipped, yet itemIndex still
                        // advances, so each item's index keeps its entry's position.
                        if ((keyValuePair = StringUtil.split(items[itemIndex], "::")) != null)
                        {
                            // With no "::" the key is empty: "A::Math$$History" gives (0, "A",
                            // "Math") and (1, "", "History"); pieces after a second "::" are
                            // dropped.
                            if (keyValuePair.length == 1)
                            {
                                choiceItem = new ChoiceItem(itemIndex, "", keyValuePair[0].trim());
                            }
                            else
                            {
                                choiceItem = new ChoiceItem(itemIndex, keyValuePair[0].trim(), keyValuePair[1].trim());
                            }

                            resultList.addElement(choiceItem);
                        }
                    }
                }

                this.delegate.onResult(resultList);
            }
        }
        else
        {
            this.delegate.onResult(null);
        }
    }
}
