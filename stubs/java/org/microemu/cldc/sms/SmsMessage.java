// Stand-in for the phone's SMS device: the text message it hands out and records.
package org.microemu.cldc.sms;

import javax.wireless.messaging.TextMessage;

class SmsMessage implements TextMessage {

    String address;
    String text;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPayloadText(String text) {
        this.text = text;
    }
}
