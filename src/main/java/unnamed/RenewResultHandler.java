/*
 * Reports the outcome of a renewal request in a MessageScreen built from the owner form's
 * controller and display.
 */
package unnamed;

final class RenewResultHandler implements ResultCallback {
   private final ConfirmationForm owner;

   RenewResultHandler(ConfirmationForm owner) {
      this.owner = owner;
   }

   public final void onResult(Object result) {
      // Only an Integer result is read; null or any other type shows the last of the three
      // messages. Code 1 shows the middle message, and any other code shows the first one with the
      // code appended in brackets.
      if(result != null && result instanceof Integer) {
         int code;
         if((code = Integer.parseInt(result.toString().trim())) != 1) {
            (new MessageScreen(ConfirmationForm.getController(this.owner), ConfirmationForm.getDisplay(this.owner), "Lỗi khi gửi tin nhắn. (" + result.toString() + ")", true)).load();
         } else {
            (new MessageScreen(ConfirmationForm.getController(this.owner), ConfirmationForm.getDisplay(this.owner), "Đã gửi tin nhắn gia hạn thành công.\nVui lòng chọn [Thoát] để khởi động lại ứng dụng!", true)).load();
         }
      } else {
         (new MessageScreen(ConfirmationForm.getController(this.owner), ConfirmationForm.getDisplay(this.owner), "Không thể gửi tin nhắn gia hạn. Vui lòng thử lại sau!", true)).load();
      }
   }
}
