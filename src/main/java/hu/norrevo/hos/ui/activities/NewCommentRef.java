/*
 * Holds a reference to a new-comment screen as a ViewMarker and adds no behavior.
 */
package hu.norrevo.hos.ui.activities;

import com.talrobex.misc.ViewMarker;

public final class NewCommentRef implements ViewMarker {
   public final ActivityNewComment comment;

   public NewCommentRef(final ActivityNewComment comment) {
      this.comment = comment;
   }
}
