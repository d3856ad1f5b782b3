/*
 * Supplier that wraps its stored value, cast to String, in a new MessageRef on each get; a
 * non-String value throws ClassCastException.
 */
package hu.norrevo.hos.utils;

import message.MessageKeys;
import message.MessageRef;

import java.util.function.Supplier;

public final class StringSupplier implements Supplier {

    public final Object value;

    public StringSupplier(Object obj) {
        this.value = obj;
    }

    @Override
    public final Object get() {
        String messageId = (String) this.value;
        String[] keys = MessageKeys.KEYS;

        return new MessageRef(messageId);
    }
}
