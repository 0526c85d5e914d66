/*
 * Returns one of two fixed Vietnamese messages, chosen by the index given at construction; an
 * index other than 0 or 1 makes getMessage throw.
 */
package unnamed;

public final class ErrorMessages {
    private int index;
    private String[] messages;

    public ErrorMessages(int index) {
        this.index = index;
        messages = new String[]{"Không tìm thấy trường phù hợp với yêu cầu.", "Không tìm thấy điểm thi phù hợp với yêu cầu."};
    }

    public final String getMessage() {
        return messages[index];
    }
}
