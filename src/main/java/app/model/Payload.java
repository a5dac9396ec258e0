package app.model;

import java.io.Serializable;

/**
 * Data that an IpAddressPattern of kind 0 carries; it prints as its text.
 */
public final class Payload implements Serializable {
    public final String text;

    public Payload(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
