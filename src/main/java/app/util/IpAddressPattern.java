/*
 * Serializable holder whose kind selects what payload is. Kind 1 stores a compiled regex for
 * address-like tokens, and toString renders either the payload as a Payload for kind 0 or the
 * pattern's source text for other kinds.
 */
package app.util;

import java.io.Serializable;
import java.util.regex.Pattern;

import app.model.Payload;

public final class IpAddressPattern implements Serializable {
    public final int kind;


    public Object payload;

    // kind 为 1 时保存 IP 地址的正则表达式模式
    public IpAddressPattern(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                // The first alternative takes optional hex digits, a colon, then hex digits,
                // colons or dots, as in fe80::1; the second takes a run of digits and dots, as in
                // 10.0.0.1.
                Pattern pattern = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");
                Preconditions.checkNotNullValue(pattern, "compile(pattern)");
                this.payload = pattern;
                return;
            default:
                return;
        }
    }

    @Override
    public final String toString() {
        String result;
        switch (kind) {
            case 0:
                result = String.valueOf((Payload) payload);
                break;
            default:
                result = ((Pattern) payload).toString();
                Preconditions.checkNotNullValue(result, "nativePattern.toString()");
                break;
        }
        return result;
    }
}
