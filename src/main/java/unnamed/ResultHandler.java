package unnamed;

import java.util.Vector;

final class ResultHandler implements ResultCallback {
    private final UniversityDetailScreen owner;

    ResultHandler(UniversityDetailScreen owner) {
        this.owner = owner;
    }

    /**
     * The first element of a non-empty Vector is the school record. It is removed so that
     * setMajors receives only majors. A null result reports error 1; an empty list reports error
     * 3.
     */
    public final void onResult(Object result) {
        Vector majors;
        if (result != null) {
            /* Kiểm tra và xử lý loại lỗi */
            if (result instanceof ErrorMessage) {
                owner.showError((ErrorMessage) result);
                return;
            }

            /* Kiểm tra và xử lý loại thông báo */
            if (result instanceof String) {
                owner.handleResponse(result.toString());
                return;
            }

            /* Danh sách ngành */
            majors = (Vector) result;
            if (majors.size() <= 0) {
                owner.showError(new ErrorMessage(3));
                return;
            }

            /* Lưu thông tin trường */
            UniversityDetailScreen.setSchool(owner, (ContactRecord) majors.elementAt(0));
            majors.removeElementAt(0);

            /* Lưu thông tin ngành */
            UniversityDetailScreen.setMajors(owner, majors);

            /* Xây dựng thông tin chi tiết ngành */
            owner.buildItems();
        } else {
            owner.showError(new ErrorMessage(1));
        }
    }
}
