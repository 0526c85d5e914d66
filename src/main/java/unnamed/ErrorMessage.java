/*
 * Pairs a numeric error code with one of six fixed Vietnamese messages; getMessage indexes the
 * array by the code, so only codes 0 to 5 are valid.
 */
package unnamed;

public final class ErrorMessage {
	private int code;
	private String[] messages;

	public ErrorMessage(int errorCode) {
		this.code = errorCode;
		messages = new String[] { "Lỗi kết nối, vui lòng thử lại.", "Lỗi trong quá trình tải dữ liệu, vui lòng thử lại.",
				"Không tìm thấy dữ liệu", "Dữ liệu đang được cập nhật", "Lỗi kết nối GPRS, vui lòng thử lại", "Yêu cầu kết nối bị từ chối" };
	}

	public final int getCode() {
		return code;
	}
	
	public final String getMessage() {
		return messages[code];
	}
}
