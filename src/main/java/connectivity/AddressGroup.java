/*
 * Pairs one server's address list with its AttributeMap as a value object whose equality and hash
 * cover both.
 */
package connectivity;

import java.util.Collections;
import java.util.List;

/** The addresses of one server and their attributes; equal when both are. */
public final class AddressGroup {

    public final List addresses;
    public final AttributeMap attributes;

    public AddressGroup(List addresses, AttributeMap attributes) {
        // The caller's list is wrapped, not copied, so later changes to it still show through this
        // read-only view.
        this.addresses = Collections.unmodifiableList(addresses);
        this.attributes = attributes;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AddressGroup)) {
            return false;
        }
        AddressGroup other = (AddressGroup) o;
        return addresses.equals(other.addresses) && attributes.equals(other.attributes);
    }

    @Override
    public int hashCode() {
        return 31 * addresses.hashCode() + attributes.hashCode();
    }
}
