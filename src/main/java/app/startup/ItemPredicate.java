/*
 * Predicate whose test depends on kind: key presence in a map, equal title text with a topic, or
 * an instance check against a class. The and, negate and or overrides return the default Predicate
 * compositions for every kind.
 */
package app.startup;

import android.text.TextUtils;

import hu.norrevo.hos.data.models.Topic;

import java.util.Map;
import java.util.function.Predicate;

import org.jsoup.select.Elements;

public final class ItemPredicate implements Predicate {
    // 0 = key lookup in a map, 1 = same title as a topic, other = instance check against a class
    public final int kind;
    public final Object target;

    /**
     * Takes target first and kind second.
     */
    public ItemPredicate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Predicate and(Predicate predicate) {
        switch (this.kind) {
            default:
                break;
        }
        return Predicate.super.and(predicate);
    }

    @Override
    public final Predicate negate() {
        switch (this.kind) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
        return Predicate.super.negate();
    }

    @Override
    public final Predicate or(Predicate predicate) {
        switch (this.kind) {
            default:
                break;
        }
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object obj) {
        int i = this.kind;
        Object targetObj = this.target;
        switch (i) {
            case 0:
                // Input must be a String or null; any other type throws ClassCastException.
                return ((Map) targetObj).containsKey((String) obj);
            case 1:
                final Topic topic = (Topic) targetObj;
                // TextUtils.equals treats two null titles as equal, so a pair of null titles
                // passes.
                if (TextUtils.equals(((Topic) obj).getTitleText(), topic.getTitleText())) {
                    break;
                }
                return false;
            default:
                // Input is cast to Elements first, so only Elements or null reach isInstance, and
                // null gives false.
                return ((Class) targetObj).isInstance((Elements) obj);
        }
        return true;
    }
}
