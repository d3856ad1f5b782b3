/*
 * Predicate whose test is chosen by kind, with each case casting the item to its own type: 0
 * checks for a ForumTopic, 1 keeps comments for which isAuthorMe is true, 2 keeps topics not
 * marked HOOKED, 3 drops stack frames whose class is in Logger2.IGNORED_CLASSES, and any other
 * kind drops ForumTopics typed "nonPro". The and, or and negate overrides use the interface
 * defaults.
 */
package app.dialog;

import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.HookMode;
import hu.norrevo.hos.data.models.Topic;

import app.model.ForumTopic;

import app.parcel.CountProvider;

import app.settings.Logger2;

import java.util.function.Predicate;

public final class PredicateFilter implements Predicate<Object> {

    public final int kind;
    
    public PredicateFilter(int type) {
        this.kind = type;
    }

    @Override
    public final Predicate<Object> and(Predicate other) {
        return Predicate.super.and(other);
    }

    @Override
    public final Predicate<Object> negate() {
        switch (kind) {
            case 0:
                
            default:
                return Predicate.super.negate();
        }
    }

    @Override
    public final Predicate<Object> or(Predicate other) {
        return Predicate.super.or(other);
    }
	@Override
	public  final boolean test(Object item) {
	    switch (kind) {
	        case 0:
	            return ((CountProvider)item) instanceof ForumTopic;
	        case 1:
	            return ((Comment)item).isAuthorMe();
	        case 2:
	            return ((Topic)item).getType() != HookMode.HOOKED;
        case 3:
            return !Logger2.IGNORED_CLASSES.contains((((StackTraceElement)item)).getClassName());
        default:
            // equals is called on the literal, so a topic with a null type is kept.
            return !"nonPro".equals(((ForumTopic)item).type);
		}
	}

}
