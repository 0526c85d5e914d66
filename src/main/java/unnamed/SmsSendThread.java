/*
 * Sends one text message on its own thread and reports the outcome as an Integer to an optional
 * callback. run opens a message connection and addresses a message. It fills the message with
 * fixed words followed by the three parts, separated by spaces, sends it and then closes the
 * connection.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSendThread extends Thread {
	private final String part1;
	private final String part2;
	private final String part3;
	private final ResultCallback callback;

	SmsSendThread(final String part1, final String part2, final String part3, final ResultCallback callback) {
		this.part1 = part1;
		this.part2 = part2;
		this.part3 = part3;
		this.callback = callback;
	}

	public final void run() {
		final String connectionUrl = "sms://:50056";
		final String dialUrl      = "sms://189";
		MessageConnection conn    = null;
		final String sep         = " ";
		try {
			conn  = (MessageConnection) Connector.open(connectionUrl);
			final TextMessage smsMessage = (TextMessage) conn.newMessage("text");
			smsMessage.setAddress(dialUrl);
			// For example, parts "a", "b" and "c" give a payload ending in " a b c".
			final String payload      = "monthly" + sep + "VSV512" + sep + part1 + sep + part2 + sep + part3;
			smsMessage.setPayloadText(payload);
			conn.send(smsMessage);
			// 1 means sent; -1 to -5 stand for connection not found, illegal argument, security,
			// I/O and any other exception.
			if (callback != null) {
				callback.onResult(new Integer(1));
			}
		} catch (ConnectionNotFoundException e1) {
			if (callback != null) {
				callback.onResult(new Integer(-1));
			}
		} catch (IllegalArgumentException e2) {
			if (callback != null) {
				callback.onResult(new Integer(-2));
			}
		} catch (SecurityException e3) {
			if (callback != null) {
				callback.onResult(new Integer(-3));
			}
		} catch (IOException e4) {
			if (callback != null) {
				callback.onResult(new Integer(-4));
			}
		} catch (Exception e5) {
			if (callback != null) {
				callback.onResult(new Integer(-5));
			}
		} finally {
			// A failed close reports null, which can come after a success or error code has
			// already been delivered.
			if (conn != null) {
				try {
					conn.close(); 
				} catch (IOException e) {
					if (callback != null) {
						callback.onResult(null);
					}
				}
			}
		}
	}
}
