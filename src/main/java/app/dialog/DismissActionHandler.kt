/*
 * Sends dialog dismissals and negative-button clicks to one of several actions, chosen by the
 * integer kind given at construction. The target is cast to the type that kind expects, so a
 * mismatched target and kind fails with a ClassCastException when the dialog closes. onClick
 * cancels the dialog and then runs the same routing as onDismiss.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Build
import android.os.ResultReceiver
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.fragments.CommentTextSizeDialog
import hu.norrevo.hos.ui.activities.ActivitySettingsLoader
import hu.norrevo.hos.ui.fragments.section.FragmentCommented
import hu.norrevo.hos.ui.fragments.section.FragmentFavourites
import hu.norrevo.hos.ui.fragments.section.FragmentPrivateMessages
import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Locale
import app.settings.Logger2

class DismissActionHandler(val target: Any, val kind: Int) :
  DialogInterface.OnDismissListener, dialogs.DialogListener {
  // As the negative button of the delete dialogs (built with autoDismiss off): closes the dialog
  // and puts the list back as its dismiss does.
  override fun onClick(dialog: dialogs.ProgressDialog, which: dialogs.DialogButton) {
    dialog.cancel()
    // Passing the dialog here compiles only because ProgressDialog is a DialogInterface; the
    // dialog argument is not read by the routing.
    onDismiss(dialog)
  }

  override fun onDismiss(dialog: DialogInterface) {
    // There is no explicit branch for kind 1, so it falls into the else branch, as does any other
    // unmatched value.
    when (kind) {
      0 -> (target as ChangelogDialogFragment).onDismissAction.run()
      2 -> (target as ActivitySettingsLoader).finish()
      3 -> (target as Runnable).run()
      4 -> (target as FragmentCommented).adapter2.reload()
      5 -> (target as FragmentFavourites).refreshList2()
      6 -> (target as FragmentPrivateMessages).adapter4.notifyDataSetChanged()
      7 -> {
        val view: View = target as EditText
        // From SDK 29 the public call is used; flag 1 asks for an implicit show request.
        if (Build.VERSION.SDK_INT >= 29 && view is EditText) {
          val context = view.context
          (context.getSystemService("input_method") as InputMethodManager).showSoftInput(view, 1)
        } else {
          val systemService = view.context.getSystemService("input_method") as InputMethodManager?
          if (systemService != null) {
            // Older platforms: call the hidden unchecked variant through reflection
            val method: Method
            try {
              method = systemService.javaClass
                .getMethod("showSoftInputUnchecked", Int::class.javaPrimitiveType, ResultReceiver::class.java)
            } catch (e: NoSuchMethodException) {
              Logger2.getInstance()
              Logger2.logThrowable(e)
              // Without the hidden method, the keyboard is not shown and only the exception is
              // logged.
              return
            }
            try {
              method.isAccessible = true
              // Flags 0 and a null ResultReceiver are passed; invocation failures are logged, not
              // rethrown.
              method.invoke(systemService, 0, null)
            } catch (e: IllegalAccessException) {
              Logger2.getInstance()
              Logger2.logThrowable(e)
            } catch (e: InvocationTargetException) {
              Logger2.getInstance()
              Logger2.logThrowable(e)
            }
          }
        }
      }
      else -> {
        // The saved size is formatted with no decimals plus a percent sign, so 112.6 becomes
        // "113%".
        val st = target as SettingsAppearance
        st.textSizePreference.summary =
          String.format(Locale.getDefault(), "%.0f%%", CommentTextSizeDialog.getSavedTextSize())
      }
    }
  }
}
