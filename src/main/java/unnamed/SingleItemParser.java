/*
 * Parses a response into one ContactRecord with its contact details and passes it to the next
 * callback. It uses the same "$$" segments, "::" fields and response-code rules as ListParser.
 * Unlike ListParser, it yields ErrorMessage(3), not an empty result, when there are no segments or
 * the contact segment is missing.
 */
package unnamed;

final class SingleItemParser implements ResultCallback
{
	private final ResultCallback next;

	SingleItemParser(ResultCallback nextStep)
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

			ContactRecord contact = null;

			String[] segments;

			if ((segments = StringUtil.split(payload.toString().trim(), "$$")).length > 0)
			{
				String code;

				if ((code = RequestBuilder.parseResponseCode(StringUtil.split(segments[0].trim(), "::"))).startsWith("1"))
				{
					if (segments.length > 1)
					{
						String[] parts;

						// Fields 0 to 13 are read, so segment 1 needs at least fourteen fields and
						// field 0 must be an integer; copyNonBlank checks only fields 3 and 4.
						if (ArrayUtil.copyNonBlank(parts = StringUtil.split(segments[1].trim(), "::"), new int[] { 3, 4 }) != null)
						{
							// Field 4 goes to the second constructor argument and field 3 to the
							// third.
							contact = new ContactRecord(Integer.parseInt(parts[0]), parts[4], parts[3]);
							contact.setLogo(parts[5]);
							contact.setPhone(parts[6]);
							contact.setAddress(parts[7]);
							contact.setEmail(parts[8]);
							contact.setFax(parts[9]);
							contact.setWebsite(parts[10]);
							contact.setOtherInfo(parts[11]);
							contact.setSchoolType(parts[12]);
							contact.setNewsFlag(parts[13]);

							next.onResult(contact);
						}
						else
						{
							next.onResult(new ErrorMessage(3));
						}
					}
					else
					{
						next.onResult(new ErrorMessage(3));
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
				next.onResult(new ErrorMessage(3));
			}
		}
		else
		{
			next.onResult(null);
		}
	}
}
