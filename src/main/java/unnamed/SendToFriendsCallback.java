/*
 * Turns the result of sending a message into a MessageScreen. Only an Integer counts as a reply: 1
 * reports success, and any other value reports a send error with that value in brackets, such as
 * "(0)". Null or any non-Integer result, such as an ErrorMessage, shows the "try again later"
 * message.
 */
package unnamed;

final class SendToFriendsCallback implements ResultCallback
{
	private final SendToFriendsScreen owner;
	
	SendToFriendsCallback(SendToFriendsScreen owner)
	{
		this.owner = owner;
	}
    public final void onResult(final Object obj)
    {
        int errorCode = 0;
        if (obj != null && obj instanceof Integer) {
            errorCode = Integer.parseInt(obj.toString().trim());
            if (errorCode != 1) {
                new MessageScreen(SendToFriendsScreen.getController(owner), SendToFriendsScreen.getDisplay(owner), "Lỗi khi gửi tin nhắn. (" + obj.toString() + ")", false).load();
                return;
            }
            new MessageScreen(SendToFriendsScreen.getController(owner), SendToFriendsScreen.getDisplay(owner), "Đã gửi tin nhắn thành công.", false).load();
        }
        else {
            new MessageScreen(SendToFriendsScreen.getController(owner), SendToFriendsScreen.getDisplay(owner), "Không thể gửi tin nhắn. Vui lòng thử lại sau.!", false).load();
        }
    }
}
