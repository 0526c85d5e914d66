/*
 * Parses a summary response into a Vector that starts with a UniversityInfo, followed by
 * ContactRecord entries, and passes it to the next callback. Unlike ListParser, it reads no
 * response code: segment 0 is the header and every later segment is a record.
 */
package unnamed;

import java.util.Vector;

final class SummaryParser implements ResultCallback
{
	private final ResultCallback next;

	SummaryParser(ResultCallback nextStep)
	{
		this.next = nextStep;
	}

	public final void onResult(Object payload)
	{
		if (payload != null)
		{
			if (payload instanceof ErrorMessage)
			{
				next.onResult(payload);

				return;
			}

			String responseText;

			// Blank text reaches next as an empty string, not as a Vector.
			if ((responseText = payload.toString().trim()).length() <= 0)
			{
				next.onResult("");

				return;
			}

			Vector items = new Vector();

			String[] segments;

			ContactRecord contact = null;

			// With one segment or none the Vector stays empty; the header segment needs at least
			// three fields.
			if ((segments = StringUtil.split(responseText, "$$")).length > 1)
			{
				String[] headInfo = StringUtil.split(segments[0].trim(), "::");

				items.addElement(new UniversityInfo(headInfo[0].trim(), headInfo[1].trim(), headInfo[2].trim()));

				for (int i = 1; i < segments.length; i++)
				{
					String[] parts;

					// Segments with fewer than three fields are skipped. Field 0 must be an
					// integer.
					if (((parts = StringUtil.split(segments[i].trim(), "::")) != null) && (parts.length > 2))
					{
						// Fields are trimmed; field 2 goes to the second argument and field 1 to
						// the third.
						contact = new ContactRecord(Integer.parseInt(parts[0].trim()), parts[2].trim(), parts[1].trim());
						items.addElement(contact);
					}
				}
			}

			next.onResult(items);
		}
		else
		{
			next.onResult(null);
		}
	}
}
