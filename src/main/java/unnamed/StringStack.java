/*
 * A stack of non-blank strings; pop returns trimmed values and gives "" instead of failing when
 * the stack is empty.
 */
package unnamed;

import java.util.Stack;

public final class StringStack {

	private Stack items;

	public StringStack() {
		this.items = new Stack();
	}

	public void push(String val) {

		// Null, empty and whitespace-only values are dropped, so every stored entry has visible
		// text.
		if (val == null || val.trim().length() <= 0) return;
		this.items.push(val);
	}

	public String pop() {

		String val = "";

		if (!this.items.empty()) {

			Object obj = this.items.pop();
			val = obj.toString().trim();
		}

		return val;
	}

	public boolean popCount(int count) {

		boolean result = true;

		// Check if item number enough to pop
		if (this.items.size() >= count) {
			for (int i = count; i > 0; i--) this.items.pop();
		} else result = false; // Not enough item to pop

		return result;
	}
}
