package message;

/**
 * Names one message by its id; StringSupplier hands out a new one for its stored id on each get.
 */
public final class MessageRef {
    public final String id;

    public MessageRef(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
