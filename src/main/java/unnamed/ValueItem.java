/*
 * IdLabel that also carries an integer value, set only by the three-argument constructor.
 */
package unnamed;

public final class ValueItem extends IdLabel {
	private int value;

	public ValueItem() {
	}

	public ValueItem(int id, String name, int value) {
		super(id, name);
		this.value = value;
	}

	public final int getValue() {
		return value;
	}
}
