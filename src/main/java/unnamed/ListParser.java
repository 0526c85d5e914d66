/*
 * Turns a raw response into a Vector holding one ContactRecord followed by MajorInfo entries, then
 * passes it to the next callback. The text is split into segments on "$$" and each segment into
 * fields on "::". Segment 0 carries the response code, segment 1 the contact, and each later
 * segment one major. Besides a Vector, next can receive an ErrorMessage, a raw code string or
 * null, so it must handle all four.
 */
package unnamed;

import java.util.Vector;

final class ListParser implements ResultCallback
{
	private final ResultCallback next;

	ListParser(ResultCallback nextStep)
	{
		this.next = nextStep;
	}

	public final void onResult(Object payload)
	{
		// A null payload is passed on as null.
		if (payload != null)
		{
			// An ErrorMessage from an earlier step is passed through unchanged.
			if (payload instanceof ErrorMessage)
			{
				next.onResult(payload);

				return;
			}

			Vector items = new Vector();

			String[] segments;

			ContactRecord contact = null;
			MajorInfo major = null;

			// When splitting yields no segments, an empty Vector is passed on.
			if ((segments = StringUtil.split(payload.toString().trim(), "$$")).length > 0)
			{
				String code;

				// Any code starting with "1" counts as success, so "1" and "10" both pass while
				// "-1" does not.
				if ((code = RequestBuilder.parseResponseCode(StringUtil.split(segments[0].trim(), "::"))).startsWith("1"))
				{
					// A success with only the code segment yields an empty Vector, not an error.
					if (segments.length > 1)
					{
						String[] parts;

						// The candidate segment is read up to field 7, so one with fewer than eight
						// fields is an error, and field 0 must be an integer.
						if (ArrayUtil.copyNonBlank(parts = StringUtil.split(segments[1].trim(), "::"), new int[] { 1, 2, 3 }) != null && parts.length > 7)
						{
							// Field 0 becomes the int; field 2 goes to the second argument and
							// field 1 to the third.
							contact = new ContactRecord(Integer.parseInt(parts[0]), parts[2], parts[1]);
							contact.setCity(parts[3]);
							contact.setRegisteredCount(parts[4]);
							contact.setQuota(parts[5]);
							contact.setRatio(parts[6]);
							contact.setCutoffScore(parts[7]);

							items.addElement(contact);

							// Majors start at segment 2 and keep response order; a segment whose
							// field 1 fails the copyNonBlank check is skipped.
							for (int i = 2; i < segments.length; i++)
							{
								String[] info;

								// The segments are read up to field 6, so those with fewer than
								// seven fields are skipped.
								if (((info = StringUtil.split(segments[i].trim(), "::")) != null) && (info.length > 6))
								{
									if (ArrayUtil.copyNonBlank(info, new int[] { 1 }) != null)
									{
										major = new MajorInfo();
										major.setMajorCode(info[0]);
										major.setName(info[1]);
										major.setExamBlock(info[2]);
										major.setRegisteredCount(info[3]);
										major.setQuota(info[4]);
										major.setRatio(info[5]);
										major.setCutoffScore(info[6]);

										items.addElement(major);
									}
								}
							}

							next.onResult(items);
						}
						else
						{

							next.onResult(new ErrorMessage(3));
						}
					}
					else
					{
						next.onResult(items);
					}
				}
				else
				{
					// A code starting "-1" becomes ErrorMessage(3); any other failure code reaches
					// next as its own string.
					if (!code.startsWith("-1"))
					{
						next.onResult(code);

						return;
					}

					next.onResult(new ErrorMessage(3));
				}
			}
			else
			{
				next.onResult(items);
			}
		}
		else
		{
			next.onResult(null);
		}
	}
}
