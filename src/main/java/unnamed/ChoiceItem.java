/*
 * An IdLabel that can carry a subtitle; the two-argument and empty constructors leave it null.
 */
package unnamed;

public final class ChoiceItem extends IdLabel {
	private String subtitle;

	public ChoiceItem() {
	}

	public ChoiceItem(final int id, final String label) {
		super(id, label);
	}

	public ChoiceItem(final int id, final String label, final String subtitle) {
		super(id, label);
		this.subtitle = subtitle;
	}

	public final String getSubtitle() {
		return subtitle;
	}
}
