// Stand-in for the phone's SMS device: MicroEmulator's Connector loads this class for "sms://"
// URLs. Sending records the message as one line (address and text) on the console and in
// target/sms.log (system property sms.log).
package org.microemu.cldc.sms;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements MessageConnection, ConnectionImplementation {

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
        return this;
    }

    public Message newMessage(String type) {
        return new SmsMessage();
    }

    public void send(Message message) throws IOException {
        SmsMessage sms = (SmsMessage) message;
        String line = new SimpleDateFormat("HH:mm:ss").format(new Date()) + " SMS to " + sms.address + ": " + sms.text;
        System.out.println(line);
        Path log = Paths.get(System.getProperty("sms.log", "target/sms.log"));
        if (log.getParent() != null) Files.createDirectories(log.getParent());
        Files.write(log, (line + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    public void close() {
    }
}
