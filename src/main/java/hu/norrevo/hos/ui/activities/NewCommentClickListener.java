/*
 * Handles the new-comment screen's clicks, choosing one behaviour from an action code fixed at
 * construction. Code 0 toggles the bottom sheet. Code 1 opens a user-chooser dialog with an
 * autocomplete field. Code 2 switches the title between one ellipsized line and full height. Any
 * other code either applies paragraph alignment spans to the lines the editor's selection touches,
 * or removes a span carried in the clicked view's tag. Either way, the formatting buttons are
 * refreshed afterwards.
 */
package hu.norrevo.hos.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.talrobex.misc.CutCopyPasteEditText;
import com.talrobex.isolated.R;

import alert.AlertDialogBuilder;
import adapters.ResultType;
import hu.norrevo.hos.utils.Range;
import app.settings.Logger2;

import java.util.ArrayList;
import java.util.List;

public final class NewCommentClickListener implements View.OnClickListener
{
  /**
   * Selects the branch that onClick runs. Any value other than 0, 1 or 2 falls through to the
   * alignment branch.
   */
  public final int action;
  public final ActivityNewComment comment;

  public NewCommentClickListener(ActivityNewComment comment, int action)
  {
    this.action = action;
    this.comment = comment;
  }

  @Override public final void onClick(View v)
  {
    ActivityNewComment nc = comment;
    switch (action)
    {
    case 0:
      // Only an exactly collapsed sheet expands. Any other state, including dragging or settling,
      // collapses it.
      nc.bottomSheetBehavior.setState(
          nc.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED
              ? BottomSheetBehavior.STATE_EXPANDED
              : BottomSheetBehavior.STATE_COLLAPSED);
      break;
    case 1:
      // This one adapter instance feeds the autocomplete suggestions and is also handed to the
      // show listener, so both work on the same results.
      ResultType resultType = new ResultType(nc);
      LayoutInflater inflater = nc.getLayoutInflater();
      @SuppressLint("InflateParams")
      View view = inflater.inflate(R.layout.view_user_chooser, null, false);
      AppCompatAutoCompleteTextView autoComplete = view
          .findViewById(R.id.actUser);
      AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(nc);
      dialogBuilder.setView(view);
      dialogBuilder.setTitle("Felhasználó beillesztése");
      dialogBuilder.setNegativeButton(R.string.cancel, null);
      dialogBuilder.setPositiveButton(R.string.ok, new MultiActionClickListener(1, nc, autoComplete));
      Dialog dialog = dialogBuilder.create();
      dialog.setOnShowListener(
          new DialogShowListener(nc, dialog, autoComplete, resultType, 1));
      autoComplete.setAdapter(resultType);
      dialog.show();
      break;
    case 2:
      Layout layout = nc.titleView.getLayout();
      int linecount = layout.getLineCount();
      // Ellipsis on the last line means the title is currently cut short, so it is opened to
      // unlimited lines. A layout with zero lines takes the collapse branch.
      if (linecount > 0 && layout.getEllipsisCount(linecount - 1) > 0)
      {
        // Starting the delayed transition before changing maxLines lets the container animate the
        // height change instead of jumping.
        TransitionManager.beginDelayedTransition(nc.makeReward);
        nc.titleView.setMaxLines(Integer.MAX_VALUE);
        nc.titleView.setEllipsize(null);
      }
      else
      {
        TransitionManager.beginDelayedTransition(nc.makeReward);
        nc.titleView.setMaxLines(1);
        nc.titleView.setEllipsize(TextUtils.TruncateAt.END);
      }
      break;
    default:
      Layout.Alignment alignment = null;
      // Alignment buttons carry no tag. A tagged view holds an IntPairHolder whose value is an
      // existing span to remove.
      if (v.getTag() == null)
      {
        Range field = new Range(nc.tUnEditText.getSelectionStart(),
            nc.tUnEditText.getSelectionEnd());
        Editable text = nc.tUnEditText.getText();
        List<Range> lines = new ArrayList<>();
        int next = field.min;
        int end = field.max;
        int cr;
        // Splits the selection into per-paragraph ranges at each newline. For "abc\ndef\nghi"
        // selected from 0 to 11, this gives [0,3], [4,7] and [8,11]. The last range is always
        // added, so an empty selection still yields one range.
        while ((cr = TextUtils.indexOf(text, '\n', next, end)) > -1)
        {
          lines.add(new Range(next, cr));
          next = cr + 1;
        }
        lines.add(new Range(next, end));
        for (Range line : lines)
        {
          AlignmentSpan[] spans = nc.tUnEditText.getText().getSpans(line.min,
              line.max, AlignmentSpan.class);
          // Exactly one existing alignment span is replaced. When several overlap, they are left
          // in place and only a warning is logged, though the new span is still added.
          if (spans.length == 1)
          {
            nc.tUnEditText.getText().removeSpan(spans[0]);
          }
          else if (spans.length > 1)
          {
            Logger2.getInstance().logWarning("err");
          }
          // The clicked view's id decides the alignment. An id matching none of the three leaves
          // it unset, so no span is applied.
          if (v.getId() == R.id.ivAlignLeft)
          {
            alignment = Layout.Alignment.ALIGN_NORMAL;
          }
          else if (v.getId() == R.id.ivAlignCenter)
          {
            alignment = Layout.Alignment.ALIGN_CENTER;
          }
          else if (v.getId() == R.id.ivAlignRight)
          {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
          }
          if (alignment != null)
          {
            // Maps the range start to its visual line, then walks back over wrapped lines so the
            // span starts at the beginning of the whole paragraph.
            int selectedLine = nc.tUnEditText.getLayout()
                .getLineForOffset(line.min);
            CutCopyPasteEditText editText = nc.tUnEditText;
            Layout editLayout = editText.getLayout();
            int start;
            if (selectedLine > 0)
            {
              start = editLayout.getLineStart(selectedLine);
              if (start > 0)
              {
                String content = editText.getText().toString();
                char previous = content.charAt(start - 1);
                int lineIndex = selectedLine;
                // step back over wrapped lines until a line break is found
                while (previous != '\n')
                {
                  if (lineIndex > 0)
                  {
                    lineIndex--;
                    start = editLayout.getLineStart(lineIndex);
                    if (start > 0)
                    {
                      previous = content.charAt(start - 1);
                      continue;
                    }
                    break;
                  }
                }
              }
            }
            else
            {
              start = 0;
            }
            Layout endLayout = nc.tUnEditText.getLayout();
            int end2;
            if (-1 != selectedLine)
            {
              // The span ends where the visual line holding the range start ends.
              end2 = endLayout.getLineEnd(selectedLine);
            }
            else
            {
              end2 = -1;
            }
            // An empty line would produce a zero-length span, so that line is skipped.
            if (start == end2)
            {
              continue;
            }
            // Drops a trailing newline so the span covers the paragraph text without its line
            // break.
            if (nc.tUnEditText.getText().charAt(end2 - 1) == '\n')
            {
              end2--;
            }
            // INCLUSIVE_INCLUSIVE makes text typed at either edge of the paragraph inherit the
            // alignment.
            nc.tUnEditText.getText().setSpan(
                new AlignmentSpan.Standard(alignment), start, end2,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
          }
        }
      }
      else
      {
        IntPairHolder spanInfo = (IntPairHolder) v.getTag();
        nc.tUnEditText.getText().removeSpan(spanInfo.value);
      }
      // Runs after both adding and removing spans, so the button states match the spans now in the
      // text.
      nc.updateFormattingButtons();

    }
  }
}
