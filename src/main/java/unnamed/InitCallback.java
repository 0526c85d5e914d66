/*
 * Handles the reply that supplies the message used by SendToFriendsScreen. A non-blank string
 * reply is trimmed, set on the screen, stored in the recycle store and saved under key "SMM" in
 * record store "vsv_ts_conf". A null reply, an ErrorMessage or a blank string falls back to label
 * 7 instead. In every case buildContent runs afterwards.
 */
package unnamed;

final class InitCallback implements ResultCallback
{
	private final SendToFriendsScreen owner;
	
	InitCallback(SendToFriendsScreen owner)
	{
		this.owner = owner;
	}
    public final void onResult(final Object obj)
    {
        if (obj != null) {
            if (obj instanceof ErrorMessage) {
                SendToFriendsScreen.setMessage(owner, SendToFriendsScreen.getLabels(owner)[7]);
            }
            else {
                final String message = ((String)obj).trim();
                if (message.length() > 0) {
                    SendToFriendsScreen.setMessage(owner, message);
                    SendToFriendsScreen.getRecycle(owner).storeMessage(SendToFriendsScreen.getMessage(owner));
                    RecordStoreHelper.putKeyValue("vsv_ts_conf", "SMM", SendToFriendsScreen.getMessage(owner));
                }
                else {
                    SendToFriendsScreen.setMessage(owner, SendToFriendsScreen.getLabels(owner)[7]);
                }
            }
        }
        else {
            SendToFriendsScreen.setMessage(owner, SendToFriendsScreen.getLabels(owner)[7]);
        }
        owner.buildContent();
    }
}
