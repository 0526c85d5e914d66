// Stand-in for the wireless messaging API (no registry serves it): only what the app calls.
package javax.wireless.messaging;

public interface Message {

    void setAddress(String address);
}
