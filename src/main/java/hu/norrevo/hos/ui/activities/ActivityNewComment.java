/*
 * Runs a rich-text editor screen for writing a new comment, a reply, a private message or an edit
 * of an existing post. onCreate reads the launch extras and sets up the toolbar, the
 * quoted-comment bottom sheet, the smiley list and the formatting buttons. It then loads either
 * the passed text or the last saved draft into a CutCopyPasteEditText. Each formatting button is
 * tinted from the spans under the cursor by updateFormattingButtons. Sending goes sendComment →
 * optional preview or topic dialog → sendPlainComment → dispatchSubmit, which queues a request by
 * action and type; onCommentSent then closes the screen. Leaving without sending stores the
 * cleaned text as a draft through finishWithResult, and the next onCreate reads that draft back.
 */
package hu.norrevo.hos.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.ParcelableSpan;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SuggestionSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.talrobex.misc.AppUtils;
import com.talrobex.misc.ConnectivityReceiver;
import com.talrobex.misc.CutCopyPasteEditText;
import com.talrobex.isolated.R;

import app.ui.handlers.ActionClickListener;
import backpress.BackPressActivity;
import backpress.DoubleBackState;
import app.anim.DelegatingCallback;
import app.comments.ui.EmptyCallback;
import app.comments.ui.SmileAndOwnerAdapter;
import com.android.volley.VolleyError;
import dialogs.DialogBuilder;
import dialogs.ProgressDialog;
import touchzoom.GestureListener;
import html.HtmlUtils;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.PhotoLinks;
import hu.norrevo.hos.data.models.TextResult;
import hu.norrevo.hos.utils.DeviceSupport;
import hu.norrevo.hos.utils.HtmlTextParser;
import hu.norrevo.hos.utils.ThemeColors;
import hu.norrevo.hos.utils.TopicListRequest;
import app.dialog.DismissClickListener;
import app.settings.Logger2;
import org.jsoup.nodes.Element;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Cleaner;
import org.jsoup.safety.Safelist;
import app.forum.request.MultipartRequest;
import app.forum.request.ForumRequests;
import app.forum.request.LoginResultHandler;
import app.forum.request.ApiCallbackWrapper;
import app.forum.request.ResponseListener;
import app.response.PostResponseHandler;
import app.response.SummaryResponseHandler;
import spans.CodeSpan;
import spans.DrawableImageSpan;
import spans.ImageLinkSpan;
import spans.MarkupSpan;
import spans.StrikeSpan;
import spans.ThemedUnderlineSpan;
import spans.TintSpan;
import state.OpenedFrom;
import androidx.appcompat.app.ActionBar;
import alert.AlertDialogBuilder;
import androidx.appcompat.app.AlertDialog;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Editor activity whose behaviour is chosen by the EXTRA_ACTION extra. The public view and state
 * fields are shared with the numbered listener and callback helpers created here, which call back
 * into the public methods of this class.
 */
public class ActivityNewComment extends ImagePickerActivity implements EmptyCallback {
    public static final int NO_ACTION = 0;
    public TextView struckWriter;
    public CutCopyPasteEditText tUnEditText;
    public ImageView mukeCentErButton;
    public RecyclerView smilesRecyclerView;
    public ViewGroup makeReward;
    /**
     * The comment being replied to or edited; null for a fresh comment, which hides the quote
     * sheet and the quote menu item.
     */
    public Comment comment;
    /**
     * Off-topic flag, seeded from the comment in onCreate and toggled from the options menu;
     * dispatchSubmit sends it along with the text.
     */
    public boolean off_topic;
    public TextView titleView;
    public TextView semanButton;
    public BackPressActivity bPController;
    public ProgressDialog progressDialog;
    public TextView spoilerButton;
    public TextView italicButton;
    public com.melreto.bubbleshowcase.ShowcaseBuilder bubbleShowcase;
    public ImageView alignRightButton;
    /**
     * Send mode from EXTRA_ACTION; it picks the title, the menu items and the request branch in
     * dispatchSubmit, and must be non-null because onCreate switches on its ordinal.
     */
    public CommentSendMode action;
    public TextView codeButton;
    public SmileAndOwnerAdapter smileAdapter;
    public BottomSheetBehavior bottomSheetBehavior;
    public ImageView makeFrom1;
    /**
     * Text placed in the editor at start: the EXTRA_TEXT extra or, when that is empty, the stored
     * draft.
     */
    public String initialText;
    public TextView imageButton;
    public TextView torWriter;
    public TextView offButton;
    public Snackbar snackbar;
    public String url;
    public TextView translateButton;
    public Toolbar collectionOwner;
    /**
     * Screen the editor was opened from, looked up via OpenedFrom; sendComment compares it with 4,
     * 8 and 13 to decide whether to offer topic-style private sending.
     */
    public int opened_from;
    public View bottomSheetLayout;
    public TextView userView;
    public String forID;
    public String threadID;
    public TopicType2 commentType;
    public boolean spoiler;
    public TextView boldButton;
    public TextView quotedTextView;
    /**
     * Double-back target (helper code 1), run when a second back press arrives inside the delay
     * set in onCreate.
     */
    public final NewCommentCallback backPressCallback = new NewCommentCallback(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AutofillManager only exists from API 26, so both calls are guarded by the version check.
        if (Build.VERSION.SDK_INT >= 26) {
            com.google.common.io.u35d2.ᅧ(getWindow().getDecorView());
            getSystemService(AutofillManager.class).disableAutofillServices();
        }
        Bundle data = getIntent().getExtras();
        // Launch extras are required; createIntent adds EXTRA_ACTION and OPENED, and the caller
        // adds the rest.
        if (data == null) {
            throw new IllegalArgumentException("Arguments cannot be null!");
        }
        String text = data.getString("EXTRA_TEXT", "");
        this.initialText = text;
        this.commentType = (TopicType2) data.getSerializable("EXTRA_TYPE");
        this.comment = (Comment) data.get("EXTRA_COMMENT");
        this.url = data.getString("EXTRA_URL");
        this.forID = data.getString("EXTRA_FORID", null);
        this.action = (CommentSendMode) data.getSerializable("EXTRA_ACTION");
        this.spoiler = data.getBoolean("EXTRA_SPOILER", false);
        this.threadID = data.getString("EXTRA_THREAD_ID", "");
        // createIntent stores opened_from - 1, so the value read here is already zero-based and
        // indexes the array from OpenedFrom.values(13).
        this.opened_from = OpenedFrom.values(13)[data.getInt("OPENED")];
        Logger2.getInstance().getClass();
        Logger2.getInstance().getClass();
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(R.string.loading);
        builder.useSpinnerStyle();
        builder.cancelable = false;
        builder.indeterminate = false;
        // Non-cancelable progress dialog, shown by each send branch of dispatchSubmit and closed
        // in onCommentSent or onErrorResponse.
        this.progressDialog = new ProgressDialog(builder);
        this.smileAdapter = new SmileAndOwnerAdapter(this, 0);
        // An edited or quoted comment that is already off-topic starts the editor with the
        // off-topic box checked.
        this.off_topic = this.comment != null && this.comment.isOff();
        setContentView(R.layout.activity_new_comment);
        applyStatusBarColor();
        this.collectionOwner = (Toolbar) findViewById(R.id.toolbar_activity_new_comment);
        this.tUnEditText = (CutCopyPasteEditText) findViewById(R.id.edit_text_dialog_send_comment);
        this.makeReward = (ViewGroup) findViewById(R.id.coordinator_layout_activity_new_comment);
        LinearLayout options = (LinearLayout) findViewById(R.id.linear_layout_activity_send_comment_options);
        this.titleView = (TextView) findViewById(R.id.text_view_activity_new_comment_title);
        this.smilesRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_activity_new_comment_smiles);
        this.torWriter = (TextView) findViewById(R.id.text_view_dialog_send_comment_bb_underline);
        this.struckWriter = (TextView) findViewById(R.id.text_view_dialog_send_comment_bb_through);
        this.boldButton = (TextView) findViewById(R.id.text_view_dialog_send_comment_bb_bold);
        this.italicButton = (TextView) findViewById(R.id.text_view_dialog_send_comment_bb_italic);
        this.offButton = (TextView) findViewById(R.id.text_view_dialog_send_comment_bb_off);
        this.codeButton = (TextView) findViewById(R.id.text_view_dialog_send_comment_bb_code);
        this.semanButton = (TextView) findViewById(R.id.text_view_dialog_send_comment_bb_monospace);
        this.translateButton = (TextView) findViewById(R.id.text_view_dialog_send_comment_bb_link);
        this.imageButton = (TextView) findViewById(R.id.text_view_dialog_send_comment_bb_img);
        this.spoilerButton = (TextView) findViewById(R.id.text_view_dialog_send_comment_spoiler);
        this.makeFrom1 = (ImageView) findViewById(R.id.ivAlignLeft);
        this.mukeCentErButton = (ImageView) findViewById(R.id.ivAlignCenter);
        this.alignRightButton = (ImageView) findViewById(R.id.ivAlignRight);
        this.userView = (TextView) findViewById(R.id.tvUser);
        this.quotedTextView = (TextView) findViewById(R.id.tvQuotedText);
        this.bottomSheetLayout = findViewById(R.id.bottomSheetLayout);
        this.bottomSheetBehavior = BottomSheetBehavior.from(this.bottomSheetLayout);
        // With skip-collapsed set, the quote sheet moves straight between hidden and expanded.
        this.bottomSheetBehavior.setSkipCollapsed(true);
        setSupportActionBar(this.collectionOwner);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setTitle("");
        TextView textView = this.titleView;
        // Title comes from the action's ordinal: 0 private message, 1 reply, 2 new comment, 3
        // edit; any other ordinal throws, so adding a constant to the enum requires a new case
        // here.
        switch (this.action.ordinal()) {
            case 0:
                text = getString(R.string.send_private_message);
                break;
            case 1:
                text = getString(R.string.send_reply);
                break;
            case 2:
                text = getString(R.string.new_comment);
                break;
            case 3:
                text = getString(R.string.edit);
                break;
            default:
                throw new IncompatibleClassChangeError();
        }
        textView.setText(text);
        this.titleView.setMaxLines(1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setOnClickListener(new NewCommentClickListener(this, 2));
        Logger2.getInstance().getClass();
        // The bottom sheet shows the quoted comment, parsed from HTML with theme link colors, and
        // exists only when a comment was passed.
        if (this.comment == null) {
            this.bottomSheetLayout.setVisibility(View.GONE);
        } else {
            findViewById(R.id.flBottomSheetOpener).setOnClickListener(new NewCommentClickListener(this, 0));
            this.quotedTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
            this.quotedTextView.setText(HtmlTextParser.parseHtml(this.comment.getContent(), this.quotedTextView, ColorStateList.valueOf(ThemeColors.getLinkColor(this)), this.quotedTextView.getHighlightColor(), false));
            this.quotedTextView.setTextIsSelectable(true);
        }
        // The user view is shown only when a thread id was passed.
        if (TextUtils.isEmpty(this.threadID)) {
            this.userView.setVisibility(View.GONE);
        }
        this.userView.setOnClickListener(new NewCommentClickListener(this, 1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.smilesRecyclerView.setLayoutManager(layoutManager);
        this.smilesRecyclerView.setAdapter(this.smileAdapter);
        // Runs once with the empty or initial selection so that every button gets its color and
        // click listeners before any text is edited.
        updateFormattingButtons();
        this.spoilerButton.setVisibility(this.spoiler ? View.VISIBLE : View.GONE);
        this.semanButton.setText(Html.fromHtml("<tt>Monospace</tt>"));
        // Paint flags 8 and 16 are Paint.UNDERLINE_TEXT_FLAG and STRIKE_THRU_TEXT_FLAG, so the
        // underline and strike buttons preview their own style.
        this.torWriter.setPaintFlags(this.torWriter.getPaintFlags() | 8);
        this.struckWriter.setPaintFlags(this.struckWriter.getPaintFlags() | 16);
        Logger2.getInstance().getClass();
        // No passed text falls back to the draft that finishWithResult(…, true) saved under
        // preferences_cache_last_unsent_comment.
        if (TextUtils.isEmpty(this.initialText)) {
            this.initialText = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_cache").getString("preferences_cache_last_unsent_comment", "");
        }
        String initial = this.initialText;
        if (!TextUtils.isEmpty(initial)) {
            // Renames the retina attribute to src so that the styled-text builder loads the higher
            // resolution image of each img tag.
            initial = initial.replace("data-retina-url", "src");
        }
        this.initialText = initial;
        // If the stored HTML cannot be turned into spans, the editor starts empty, and the text is
        // logged to Crashlytics together with the exception.
        try {
            this.tUnEditText.setText(this.tUnEditText.buildStyledText(this.initialText));
        } catch (Exception e) {
            this.tUnEditText.setText("");
            FirebaseCrashlytics.getInstance().log("text=" + this.initialText);
            com.bumptech.glide.u5e8_2.ண(e);
        }
        // Puts the cursor after the restored text.
        this.tUnEditText.setSelection(this.tUnEditText.length());
        this.tUnEditText.setLinkTextColor(ThemeColors.getLinkColor(this));
        this.tUnEditText.setHighlightColor(-7829368);
        this.tUnEditText.setOnSelectionChangedListener(new NewCommentRef(this));
        this.tUnEditText.setCustomSelectionActionModeCallback(new CommentActionModeCallback(this));
        com.melreto.bubbleshowcase.ShowcaseBuilder showcase = new com.melreto.bubbleshowcase.ShowcaseBuilder(this);
        showcase.title = "Hosszú bökésre szerkesztés / Pro-val gyorsbeillesztés vágólapról";
        showcase.setTargetView(this.translateButton);
        // The showOnceId keeps this hint about long-pressing the link button from appearing again
        // after it has been shown once.
        showcase.showOnceId = "LONG_URL_CLICK";
        this.bubbleShowcase = showcase;
        com.melreto.bubbleshowcase.BubbleShowCaseQueue showcaseQueue = new ViewModelProvider(this).get(com.melreto.bubbleshowcase.BubbleShowCaseQueue.class);
        showcaseQueue.enqueue(this.bubbleShowcase);
        showcaseQueue.showNext();
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureListener(this, 1));
        // Touches on the editor first pass through the gesture detector.
        this.tUnEditText.setOnTouchListener(new GestureTouchListener(gestureDetector));
        // Back press with unsent text has to be confirmed within two seconds
        NewCommentCallback exitCallback = new NewCommentCallback(this, 0);
        BackPressActivity controller = new BackPressActivity();
        DoubleBackState config = new DoubleBackState();
        controller.doubleBack = config;
        config.extra = 2000;
        // The first press shows exitCallback's hint; a second one within the delay runs
        // backPressCallback, which leaves the editor.
        config.target = this.backPressCallback;
        config.payload = exitCallback;
        this.bPController = controller;
        setupAdView();
        invalidateOptionsMenu();
        // savedInstanceState is null only on first creation, so the observer is not added again
        // after the activity is recreated.
        if (savedInstanceState == null && this.comment != null) {
            getLifecycle().addObserver(new CommentAgeObserver(this));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This override acts only on request code 1 with RESULT_OK (-1); other codes go only to
        // the superclass call above.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == -1) {
            // The picked entry arrives as a PhotoLinks under the "res" extra and is inserted at
            // the cursor by handleSelectedContent.
            handleSelectedContent((PhotoLinks) data.getSerializableExtra("res"));
            FirebaseAnalytics.getInstance(PHApplication.instance).logEvent("image_insert", null);
        }
    }

    @Override
    public final void onBackPressed() {
        // Non-empty text goes through the double-back controller; an empty editor closes at once
        // as a cancel, which also overwrites the stored draft with the empty text.
        if (this.tUnEditText.length() > 0) {
            this.bPController.onBackPressed();
        } else {
            finishWithResult(null, true);
        }
    }

    @Override
    public final void finish() {
        super.finish();
    }

    /**
     * Turns line breaks that follow a paragraph into empty paragraphs, repeating until nothing changes.
     */
    public static String fixParagraphBreaks(String htmlCode) {
        String tmp_text;
        while (true) {
            String current_length = htmlCode;
            int length = current_length.length();
            tmp_text = current_length.replaceAll("(</p>\n?)<br>", "$1<p></p>");
            if (length == tmp_text.length()) {
                return tmp_text;
            }
            htmlCode = tmp_text;
        }
    }

    /**
     * Checks connectivity and non-empty text, hides the keyboard, then shows the preview dialog
     * (on by default) or the topic-choice dialog, or sends straight away through
     * sendPlainComment(false).
     */
    public final void sendComment() {
        if (!ConnectivityReceiver.isNetworkAvailable(this)) {
            AppUtils.showNoInternetError(this);
            return;
        }
        if (this.tUnEditText.length() == 0) {
            AppUtils.makeErrorToast(this, "Nincs küldendő szöveg!", 0).show();
            return;
        }
        // Topic-style sending is offered only for private messages that were not opened from
        // screens 4, 8 or 13.
        boolean prive_new = this.action == CommentSendMode.SEND_PRIVATE && this.opened_from != 4 && this.opened_from != 13 && this.opened_from != 8;
        View currentFocus = this.tUnEditText;
        currentFocus.clearFocus();
        ((InputMethodManager) currentFocus.getContext().getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        if (com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getBoolean("preferences_preview_before_sending", true)) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.comment_preview);
            builder.setView(HtmlTextParser.buildPreview(this, this.tUnEditText.getCleanText()));
            builder.setNegativeButton(R.string.cancel, null);
            // For topic-capable private messages the second setNegativeButton call puts normal
            // sending on the negative slot, where Cancel was set a line above.
            if (prive_new) {
                builder.setPositiveButton("Témás küldés", new NewCommentDialogListener(this, 0));
                builder.setNegativeButton("Normál küldés", new NewCommentDialogListener(this, 1));
            } else {
                builder.setPositiveButton(R.string.send, new NewCommentDialogListener(this, 2));
            }
            // Testers get an extra neutral button (helper code 3) that shows the generated HTML.
            if (PHApplication.isTester()) {
                builder.setNeutralButton("Html", new NewCommentDialogListener(this, 3));
            }
            builder.show();
            return;
        }
        if (prive_new) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle("Fórumos küldés");
            builder.setMessage("Mostantól a fórumos privát üzeneteknek lehet tárgya is: az a téma, amiből a privát küldésére kattintottál.\nA témás küldés választásával a Téma nevével megkülönböztetett új, külön privát beszélgetést tudsz indítani.");
            builder.setPositiveButton("Témás küldés", new NewCommentDialogListener(this, 4));
            builder.setNegativeButton("Normál küldés", new NewCommentDialogListener(this, 5));
            builder.show();
        } else {
            sendPlainComment(false);
        }
    }

    /**
     * Converts the editor content to clean HTML, turns breaks after paragraphs into empty
     * paragraphs, and submits it; is_topic is only used for private messages.
     */
    public final void sendPlainComment(boolean is_topic) {
        dispatchSubmit(fixParagraphBreaks(this.tUnEditText.getCleanText()), is_topic);
    }

    /**
     * Each branch shows the progress dialog, then queues a request whose NewCommentCallback code
     * (2 edit, 4 new, 3 reply, 5 private) tells onCommentSent how to finish. A SEND_PRIVATE call
     * must have a non-null url, and edits need a non-null comment.
     */
    public final void dispatchSubmit(String dra, boolean prive_theme_key) {
        String msg = dra.trim();
        if (this.action == CommentSendMode.EDIT) {
            this.progressDialog.show();
            NewCommentCallback callback = new NewCommentCallback(this, 2);
            // A topic message is edited at the comment's edit URL; other edits post to this.url
            // with the HTML-stripped comment id passed to the summary handler.
            if (this.commentType == TopicType2.TOPIC_MESSAGE) {
                ForumRequests requests = ForumRequests.instance;
                String id = this.comment.getEditUrl();
                PostResponseHandler handler = new PostResponseHandler(callback, id, 0);
                MultipartRequest request = ForumRequests.buildPostRequest(id, msg, null, false, false,
                        new com.google.firebase.firestore.core.u3c27_2(requests, handler, callback, this, 3),
                        new ApiCallbackWrapper(this, 17));
                PHApplication.instance.addToRequestQueue(request, "Edit message", true);
            } else {
                ForumRequests requests = ForumRequests.instance;
                String commentId = HtmlTextParser.stripHtml(this.comment.getIdUrl());
                String editUrl = this.url;
                boolean offTopic = this.off_topic;
                SummaryResponseHandler handler = new SummaryResponseHandler(callback, commentId, true, 0);
                MultipartRequest request = ForumRequests.buildPostRequest(editUrl, msg, null, false, offTopic,
                        new com.google.firebase.remoteconfig.internal.u315e_2(requests, handler, commentId, callback, this),
                        new ApiCallbackWrapper(this, 11));
                PHApplication.instance.addToRequestQueue(request, "Edit comment", true);
            }
        } else if (this.action == CommentSendMode.SEND_NEW) {
            this.progressDialog.show();
            NewCommentCallback callback = new NewCommentCallback(this, 4);
            if (this.commentType == TopicType2.TOPIC_MESSAGE) {
                ForumRequests requests = ForumRequests.instance;
                String messageUrl = this.url;
                PostResponseHandler handler = new PostResponseHandler(callback, messageUrl, 2);
                MultipartRequest request = ForumRequests.buildPostRequest(messageUrl, msg, null, false, false,
                        new com.google.firebase.firestore.core.u3c27_2(requests, handler, callback, this, 1),
                        new ApiCallbackWrapper(this, 12));
                PHApplication.instance.addToRequestQueue(request, "Send message", true);
            } else {
                // The forum id goes only with new comments, and ForumRequests.sendComment gets the
                // negated off-topic flag.
                ForumRequests.instance.sendComment(this, callback, this.url, msg, this.forID, !this.off_topic);
            }
        } else if (this.action == CommentSendMode.SEND_REPLY) {
            this.progressDialog.show();
            // Replies pass no forum id; as with new comments, the off-topic flag is negated.
            ForumRequests.instance.sendComment(this, new NewCommentCallback(this, 3), this.url, msg, null, !this.off_topic);
        } else if (this.action == CommentSendMode.SEND_PRIVATE) {
            this.progressDialog.show();
            ForumRequests requests = ForumRequests.instance;
            String privateUrl = this.url;
            NewCommentCallback resultConsumer = new NewCommentCallback(this, 5);
            // A URL that already carries dstid is sent at once; otherwise the page is fetched and
            // parsed first, and LoginResultHandler continues with the saved text and topic flag.
            if (privateUrl.contains("dstid")) {
                ForumRequests.sendPrivateMessage(privateUrl, msg, prive_theme_key, resultConsumer, true, this);
            } else {
                // The destination ID has to be looked up first
                LoginResultHandler handler = new LoginResultHandler(requests, resultConsumer, msg, prive_theme_key, this);
                TopicListRequest stringRequest = HtmlUtils.createHtmlHandlerWithNewCache(privateUrl, true, new PrivateFormParser(handler, privateUrl, 3));
                PHApplication.instance.addToRequestQueue(stringRequest, "Get private message destination ID", true);
            }
        }
    }

    /**
     * Closes the progress dialog first. On error the toast uses the application context and the
     * editor stays open with its text; on success a response toast is shown, then the flag picks
     * between finishWithResult, which returns the comment with RESULT_OK and clears the draft, and
     * a plain finish.
     */
    public final void onCommentSent(Comment resultComment, TextResult result, boolean isPrivate) {
        this.progressDialog.cancel();
        if (result.error) {
            AppUtils.makeErrorToast(PHApplication.instance, result.text, 0).show();
            return;
        }
        app.garrilia.util.AppUtils.showResponseToast(this, result, false);
        if (isPrivate) {
            finishWithResult(resultComment, false);
        } else {
            finish();
        }
    }

    @Override
    public final void onResume() {
        // Requests focus again on each resume; pendingFocusRequest lets the edit text repeat the
        // request once it can take focus.
        super.onResume();
        CutCopyPasteEditText editText = this.tUnEditText;
        editText.requestFocus();
        editText.pendingFocusRequest = true;
        editText.requestFocusIfPending();
    }

    @Override
    public final void onPause() {
        // Clears focus and hides the keyboard before the pause goes up the chain, so the keyboard
        // does not stay up over the next screen.
        View v = this.tUnEditText;
        v.clearFocus();
        ((InputMethodManager) v.getContext().getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
        super.onPause();
    }

    /**
     * Clears every button tag, stores the IntPairHolder of each span covering the selection as the
     * tag of the matching button, then recolors all buttons and reattaches their listeners.
     */
    public final void updateFormattingButtons() {
        Logger2.getInstance().getClass();
        this.torWriter.setTag(null);
        this.boldButton.setTag(null);
        this.italicButton.setTag(null);
        this.struckWriter.setTag(null);
        this.semanButton.setTag(null);
        this.translateButton.setTag(null);
        this.offButton.setTag(null);
        this.codeButton.setTag(null);
        this.imageButton.setTag(null);
        this.spoilerButton.setTag(null);
        this.makeFrom1.setTag(null);
        this.mukeCentErButton.setTag(null);
        this.alignRightButton.setTag(null);
        // getSelectionStart and getSelectionEnd return -1 without a selection; clamping to 0 keeps
        // the range checks below valid.
        int selStart = Math.max(this.tUnEditText.getSelectionStart(), 0);
        int selEnd = Math.max(this.tUnEditText.getSelectionEnd(), 0);
        Logger2.getInstance().getClass();
        Logger2.getInstance().getClass();
        Object[] spans = com.bumptech.glide.u5e8_2.ஞ(this.tUnEditText.getText(), Object.class);
        ArrayList<IntPairHolder> spanRanges = new ArrayList<>();
        for (Object span : spans) {
            int start = this.tUnEditText.getText().getSpanStart(span);
            int end = this.tUnEditText.getText().getSpanEnd(span);
            Logger2.getInstance().getClass();
            // Suggestion spans are skipped; only parcelable or MarkupSpan spans are collected
            // together with their start and end.
            if (!(span instanceof SuggestionSpan)) {
                if ((span instanceof ParcelableSpan) || (span instanceof MarkupSpan)) {
                    spanRanges.add(new IntPairHolder(start, end, span));
                }
            }
        }
        Iterator<IntPairHolder> it = spanRanges.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            IntPairHolder range = it.next();
            // Only spans covering the current selection (or cursor) are highlighted
            if (selStart == selEnd ? selStart > range.first && selEnd <= range.second : selStart >= range.first && selEnd <= range.second) {
                Object span2 = range.value;
                if (span2 instanceof ImageSpan) {
                    this.imageButton.setTag(range);
                } else if (span2 instanceof StrikeSpan) {
                    this.spoilerButton.setTag(range);
                } else if (span2 instanceof UnderlineSpan) {
                    // Only the themed underline subclass marks the underline button; other
                    // underline spans leave it untagged.
                    if (span2 instanceof ThemedUnderlineSpan) {
                        this.torWriter.setTag(range);
                    }
                } else if (span2 instanceof StyleSpan) {
                    StyleSpan styles = (StyleSpan) span2;
                    // Style 1 is Typeface.BOLD and 2 is ITALIC; any other style shows a diagnostic
                    // toast.
                    switch (styles.getStyle()) {
                        case 1:
                            this.boldButton.setTag(range);
                            break;
                        case 2:
                            this.italicButton.setTag(range);
                            break;
                        default:
                            AppUtils.makeErrorToast(this, "style: " + styles.getStyle(), 0).show();
                            break;
                    }
                } else if (span2 instanceof TypefaceSpan) {
                    TypefaceSpan tf = (TypefaceSpan) span2;
                    String family = tf.getFamily();
                    switch (family) {
                        case "monospace":
                            this.semanButton.setTag(range);
                            break;
                        default:
                            AppUtils.makeErrorToast(this, "type: " + tf.getFamily(), 0).show();
                            break;
                    }
                } else if (span2 instanceof StrikethroughSpan) {
                    this.struckWriter.setTag(range);
                } else if (span2 instanceof URLSpan) {
                    this.translateButton.setTag(range);
                } else if (span2 instanceof TintSpan) {
                    this.offButton.setTag(range);
                } else if (span2 instanceof CodeSpan) {
                    this.codeButton.setTag(range);
                } else if (span2 instanceof AlignmentSpan.Standard) {
                    this.makeFrom1.setTag(null);
                    this.mukeCentErButton.setTag(null);
                    this.alignRightButton.setTag(null);
                    switch (((AlignmentSpan.Standard) span2).getAlignment()) {
                        case ALIGN_NORMAL:
                            this.makeFrom1.setTag(range);
                            break;
                        case ALIGN_CENTER:
                            this.mukeCentErButton.setTag(range);
                            break;
                        case ALIGN_OPPOSITE:
                            this.alignRightButton.setTag(range);
                            break;
                    }
                } else if ((span2 instanceof ParcelableSpan) && ((ParcelableSpan) span2).getSpanTypeId() == 20) {
                    Logger2.getInstance().getClass();
                    Logger2.logInfo("Skipped spellcheck span", new Object[0]);
                    continue;
                } else if (span2 instanceof BackgroundColorSpan) {
                    Logger2.getInstance().getClass();
                    Logger2.logInfo("Skipped BackgroundColorSpan span", new Object[0]);
                    continue;
                } else {
                    Logger2.getInstance().getClass();
                    Logger2.logWarning("span: class=%s", new Object[]{span2.getClass().getName()});
                    Logger2 instance = Logger2.getInstance();
                    Object[] objArr = new Object[1];
                    int spanTypeId = -1;
                    Object obj = range.value;
                    if (obj instanceof ParcelableSpan) {
                        spanTypeId = ((ParcelableSpan) obj).getSpanTypeId();
                    }
                    objArr[0] = Integer.valueOf(spanTypeId);
                    instance.getClass();
                    Logger2.logWarning("span: id=%d", objArr);
                    AppUtils.makeErrorToast(this, "span: " + span2.getClass().getSimpleName(), 0).show();
                }
            }
        }
        // Coloring runs after all tags are set so that each button reflects the final tag.
        initToolbarButton(this.boldButton);
        initToolbarButton(this.italicButton);
        initToolbarButton(this.torWriter);
        initToolbarButton(this.semanButton);
        initToolbarButton(this.struckWriter);
        initToolbarButton(this.offButton);
        initToolbarButton(this.codeButton);
        initToolbarButton(this.translateButton);
        initToolbarButton(this.imageButton);
        initToolbarButton(this.spoilerButton);
        initAlignButton(this.makeFrom1);
        initAlignButton(this.mukeCentErButton);
        initAlignButton(this.alignRightButton);
    }

    /**
     * Text is white (-1) without a tag and green (-16711936, 0xFF00FF00) with one; new click and
     * long-click listeners replace the previous ones on each refresh.
     */
    public final void initToolbarButton(TextView btn) {
        if (btn.getTag() == null) {
            btn.setTextColor(-1);
        } else {
            btn.setTextColor(-16711936);
        }
        btn.setOnClickListener(new com.google.android.material.snackbar.u35d2(5, this, btn));
        btn.setOnLongClickListener(new LongClickListener(this, 1));
    }

    /**
     * Same tag-based tint as the text buttons, applied as an image color filter; all three
     * alignment buttons share one click helper (code 3).
     */
    public final void initAlignButton(ImageView btn) {
        if (btn.getTag() == null) {
            btn.setColorFilter(-1);
        } else {
            btn.setColorFilter(-16711936);
        }
        btn.setOnClickListener(new NewCommentClickListener(this, 3));
    }

    @Override
    public final void onErrorResponse(VolleyError result) {
        super.onErrorResponse(result);
        // The dialog is dismissed only while the activity is still valid and the dialog is
        // showing, which avoids touching a dialog whose window is already gone.
        if (AppUtils.isActivityValid(this) && this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Stores opened_from - 1 under OPENED, so onCreate reads a zero-based value. Example:
     * opened_from 5 is stored as 4; the Crashlytics line logs the same shifted value.
     */
    public static Intent createIntent(Context context, CommentSendMode action, int opened_from) {
        FirebaseCrashlytics.getInstance().log("nm a=" + action.ordinal() + ", os=" + (opened_from - 1));
        Intent intent = new Intent(context, ActivityNewComment.class);
        intent.putExtra("EXTRA_ACTION", action);
        intent.putExtra("OPENED", opened_from - 1);
        return intent;
    }

    /**
     * whatIf true: save the cleaned, break-fixed HTML as the draft and return RESULT_CANCELED (0).
     * false: return the plain editor text and the comment with RESULT_OK (-1) and delete the
     * draft. Both results carry EXTRA_ACTION.
     */
    public final void finishWithResult(Comment comment, boolean whatIf) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_ACTION", this.action);
        SharedPreferences.Editor preferencesEditor = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_cache").edit();
        if (whatIf) {
            String unsent_comment_text = this.tUnEditText.getCleanText();
            String unsent_comment_text2 = fixParagraphBreaks(unsent_comment_text);
            preferencesEditor.putString("preferences_cache_last_unsent_comment", unsent_comment_text2).apply();
        } else {
            // String.valueOf drops the spans, so the caller receives plain text without
            // formatting.
            intent.putExtra("EXTRA_TEXT", String.valueOf(this.tUnEditText.getText()));
            intent.putExtra("EXTRA_COMMENT", comment);
            preferencesEditor.remove("preferences_cache_last_unsent_comment").apply();
        }
        setResult(whatIf ? 0 : -1, intent);
        finish();
    }

    /**
     * Replaces the selection with a single U+FFFC object character carrying the image span, and
     * returns the selection bounds as they were before the replacement.
     */
    public final int[] replaceSpanAtSelection(ImageSpan span) {
        Editable editable = this.tUnEditText.getEditableText();
        int start = this.tUnEditText.getSelectionStart();
        int end = this.tUnEditText.getSelectionEnd();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("\ufffc");
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed next to the image does not join the
        // span.
        builder.setSpan(span, 0, 1, 33);
        editable.replace(start, end, builder);
        return new int[]{start, end};
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Resets the shared showcase queue state to false each time the screen starts.
        com.melreto.bubbleshowcase.BubbleShowCaseQueue.queueState.setValue(Boolean.FALSE);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch on every invalidateOptionsMenu, for example after the
        // off-topic toggle.
        menu.clear();
        // Off-topic can only be set for comments; topic messages and private messages do not get
        // the checkbox.
        if (this.commentType != TopicType2.TOPIC_MESSAGE && this.action != CommentSendMode.SEND_PRIVATE) {
            MenuItem offtopic = menu.add(0, R.id.menu_new_comment_off_topic, 0, R.string.off_topic);
            offtopic.setCheckable(true);
            offtopic.setChecked(this.off_topic);
        }
        if (this.comment != null) {
            menu.add(0, R.id.menu_new_comment_show_quote, 0, R.string.quoted_comment);
        }
        // Show-as-action 2 is SHOW_AS_ACTION_ALWAYS, which keeps send in the toolbar.
        menu.add(0, R.id.menu_new_comment_send, 0, R.string.send).setIcon(R.drawable.vd_send).setShowAsAction(2);
        menu.add(0, R.id.menu_new_comment_img_upload, 0, R.string.img_upload);
        menu.add(0, R.id.menu_new_comment_uploaded_images, 0, R.string.uploaded_images);
        menu.add(0, R.id.menu_new_comment_undo, 0, R.string.new_comment_undo);
        menu.add(0, R.id.menu_new_comment_redo, 0, R.string.new_comment_redo);
        // The debug dump item exists only in beta builds.
        if (PHApplication.isBetaBuild()) menu.add(0, R.id.menu_new_comment_options, 0, R.string.debug);
        // These two items use their own listeners (codes 0 and 1) instead of
        // onOptionsItemSelected.
        menu.add(R.string.format_delete).setOnMenuItemClickListener(new CommentMenuListener(this, 0));
        menu.add("Szöveg törlése").setOnMenuItemClickListener(new CommentMenuListener(this, 1));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up navigation saves the text as a draft and returns a cancel result, the same way as
        // back on an empty editor.
        if (menuItem.getItemId() == android.R.id.home) {
            finishWithResult(null, true);
            return true;
        }
        // Builds a debug dialog comparing the sending HTML, both modes of the custom converter,
        // the platform Html.toHtml and a jsoup-cleaned copy.
        if (menuItem.getItemId() == R.id.menu_new_comment_options) {
            com.bumptech.glide.u5e8_2.ᇭ(this.tUnEditText.getEditableText());
            String message = "\n\nReturn text for sending:\n" + fixParagraphBreaks(this.tUnEditText.getCleanText()) + "\n\nCustom parser line individual:\n" + HtmlUtils.toHtml(this.tUnEditText.getText(), 1);
            String message2 = message + "\n\nCustom parser line consecutive:\n" + HtmlUtils.toHtml(this.tUnEditText.getText(), 0);
            // Html.toHtml with an option flag is only available from API 24; older versions use
            // the single-argument form.
            String message3 = message2 + "\n\nHtml parser:\n" + (Build.VERSION.SDK_INT >= 24 ? Html.toHtml(this.tUnEditText.getText(), 1) : Html.toHtml(this.tUnEditText.getText()));
            String message4 = message3 + "\n\nHtml safe parser:\n";
            String body = Build.VERSION.SDK_INT >= 24 ? Html.toHtml(this.tUnEditText.getText(), 1) : Html.toHtml(this.tUnEditText.getText());
            // Allowed tags and attributes for the cleaned copy; anything not listed is dropped by
            // the Cleaner.
            Safelist whiteList = new Safelist();
            whiteList.addTags("a", "b", "blockquote", "br", "caption", "cite", "code", "col", "colgroup", "dd", "div", "dl", "dt", "em", "h1", "h2", "h3", "h4", "h5", "h6", "i", "img", "li", "ol", "p", "pre", "q", "small", "span", "strike", "strong", "sub", "sup", "table", "tbody", "td", "tfoot", "th", "thead", "tr", "u", "ul");
            whiteList.addAttributes("a", "href", "title");
            whiteList.addAttributes("blockquote", "cite");
            whiteList.addAttributes("col", "span", "width");
            whiteList.addAttributes("colgroup", "span", "width");
            whiteList.addAttributes("img", "align", "alt", "height", "src", "title", "width");
            whiteList.addAttributes("ol", "start", "type");
            whiteList.addAttributes("q", "cite");
            whiteList.addAttributes("table", "summary", "width");
            whiteList.addAttributes("td", "abbr", "axis", "colspan", "rowspan", "width");
            whiteList.addAttributes("th", "abbr", "axis", "colspan", "rowspan", "scope", "width");
            whiteList.addAttributes("ul", "type");
            // Links may only use ftp, http, https or mailto; img src and the cite attributes only
            // http or https.
            whiteList.addProtocols("a", "href", "ftp", "http", "https", "mailto");
            whiteList.addProtocols("blockquote", "cite", "http", "https");
            whiteList.addProtocols("cite", "cite", "http", "https");
            whiteList.addProtocols("img", "src", "http", "https");
            whiteList.addProtocols("q", "cite", "http", "https");
            // Parse the HTML as a body fragment of a dirty document
            Document dirty = Jsoup.parseBodyFragment(body, "https://garrilia.hu");
            // Copy only the whitelisted nodes into a clean document
            Document clean = new Cleaner(whiteList).clean(dirty);
            String message5 = message4 + clean.body().html();
            DialogBuilder debugDialog = new DialogBuilder(this);
            debugDialog.setTitle(R.string.debug);
            debugDialog.setMessage(this.tUnEditText.getText());
            debugDialog.setMessage(message5);
            debugDialog.setPositiveButton(R.string.ok);
            debugDialog.show();
            return true;
        }
        if (menuItem.getItemId() == R.id.menu_new_comment_send) {
            sendComment();
            return true;
        }
        if (menuItem.getItemId() == R.id.menu_new_comment_off_topic) {
            // Options menu items are not toggled by the framework, so isChecked still holds the
            // old state and is negated here before the menu is rebuilt.
            this.off_topic = !menuItem.isChecked();
            invalidateOptionsMenu();
            return true;
        }
        if (menuItem.getItemId() == R.id.menu_new_comment_show_quote) {
            // Opens the quoted comment's HTML; the item only exists when comment is non-null.
            ThemedActivity.showQuotedComment(this, this.comment.getContent());
            return true;
        }
        if (menuItem.getItemId() == R.id.menu_new_comment_img_upload) {
            SharedPreferences sp = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_other");
            Intent intent;
            // A stored preference chooses GET_CONTENT instead of PICK; only PICK gets the
            // single-selection extra.
            if (sp.getBoolean("preferences_image_upload_get_content", false)) {
                intent = new Intent("android.intent.action.GET_CONTENT");
            } else {
                intent = new Intent("android.intent.action.PICK");
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
            }
            intent.setType("image/*");
            // Started with request code 0, which onActivityResult here does not handle.
            startActivityForResult(Intent.createChooser(intent, getString(R.string.title_image_select)), 0);
            return true;
        }
        // The uploaded images come as the upload address answers without a file; the list opens
        // ActivityUploadedFiles to pick one (request code 1).
        if (menuItem.getItemId() == R.id.menu_new_comment_uploaded_images) {
            PHApplication.instance.addToRequestQueue(HtmlUtils.createHtmlHandlerWithNewCache("https://garrilia.hu/muvelet/tag_kep/uj.php?url=/tema/proba/friss.html", true, new UploadedFilesCallback(this, true)), "Uploaded images", true);
            return true;
        }
        // Undo steps pasteCount back by one history entry and restores it with the cursor at the
        // end; the pasting flag is set around setText so the editor does not treat the restored
        // text as a new change.
        if (menuItem.getItemId() == R.id.menu_new_comment_undo) {
            CutCopyPasteEditText editText = this.tUnEditText;
            // Undo does nothing unless history is enabled, the maximum length is positive and no
            // restore is already running.
            if (editText.allowPaste && editText.maxLength > 0 && !editText.pasting) {
                LinkedList history = editText.pasteQueue;
                if (history.size() > 0) {
                    int index = editText.pasteCount;
                    if (index > 0) {
                        editText.pasting = true;
                        editText.pasteCount = index - 1;
                        editText.setText((CharSequence) history.get(editText.pasteCount));
                        editText.setSelection(editText.getEditableText().length());
                        editText.pasting = false;
                    }
                }
            }
            return true;
        }
        if (menuItem.getItemId() != R.id.menu_new_comment_redo) {
            return false;
        }
        // Redo moves pasteCount forward through pasteQueue and, past the last entry, restores the
        // text kept in editable.
        CutCopyPasteEditText editText = this.tUnEditText;
        if (editText.allowPaste && editText.maxLength > 0) {
            LinkedList history = editText.pasteQueue;
            if (history.size() > 0 && !editText.pasting
                    && (editText.pasteCount < history.size() - 1 || editText.pasteCount >= history.size() - 1 && editText.editable != null)) {
                editText.pasting = true;
                if (editText.pasteCount >= history.size() - 1) {
                    // Past the last history entry the not yet recorded text comes back
                    editText.pasteCount = history.size();
                    editText.setText(editText.editable);
                } else {
                    editText.setText((CharSequence) history.get(++editText.pasteCount));
                }
                editText.setSelection(editText.getEditableText().length());
                editText.pasting = false;
            }
        }
        return true;
    }

    /**
     * Shows the URL and link-text dialog; span null means a new link, otherwise the existing
     * URLSpan is edited, and insert is handed to the show listener.
     */
    public final void showLinkDialog(URLSpan span, boolean insert) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_url, null, false);
        TextInputLayout tilUrl = (TextInputLayout) contentView.findViewById(R.id.tilUrl);
        TextInputLayout tilLinkText = (TextInputLayout) contentView.findViewById(R.id.tilLinkText);
        EditText urlEditText = tilUrl.getEditText();
        EditText linkTextEditText = tilLinkText.getEditText();
        View ivGenerate = contentView.findViewById(R.id.ivGenerate);
        ivGenerate.setVisibility(View.VISIBLE);
        ivGenerate.setOnLongClickListener(new IgnoringLongClickListener());
        ivGenerate.setOnClickListener(new ActionClickListener(3, this, urlEditText, linkTextEditText));
        tilLinkText.setVisibility(View.VISIBLE);
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.configure();
        dialog.setTitle(span == null ? R.string.title_paste_url : R.string.title_edit_url);
        dialog.setView(contentView);
        dialog.setPositiveButton(R.string.ok, null);
        dialog.setNegativeButton(R.string.cancel, null);
        String clipboard = com.bumptech.glide.u5e8_2.ρ(this);
        // Paste is offered for a new link when the clipboard passes isPasteable, or in any mode
        // when the clipboard text contains " http".
        if ((span == null && DeviceSupport.isPasteable(clipboard)) || (clipboard != null && clipboard.contains(" http"))) {
            dialog.setNeutralButton("Beillesztés", new DismissClickListener(4));
        }
        AlertDialog alertDialog = dialog.create();
        // Two flags shared by both text watchers to track editing between the URL and link-text
        // fields.
        boolean[] isTextEdited = {false, false};
        linkTextEditText.addTextChangedListener(new FieldValidationWatcher(this, isTextEdited, alertDialog));
        urlEditText.addTextChangedListener(new CommentUrlTextWatcher(this, linkTextEditText, isTextEdited, tilUrl, alertDialog, ivGenerate, urlEditText));
        alertDialog.setOnShowListener(new LinkDialogShowListener(this, span, insert, urlEditText, linkTextEditText));
        alertDialog.show();
        // Buttons exist only after show(); setting their listeners directly replaces the dialog's
        // default handling, so the positive button can check the fields before it closes the
        // dialog.
        alertDialog.getButton(-3).setOnClickListener(new WelcomeClickListener(urlEditText, 3));
        alertDialog.getButton(-1).setOnClickListener(new CommentLoginClickListener(this, urlEditText, linkTextEditText, span, alertDialog, 0));
    }

    /**
     * Replaces the selection or the old link span with the link text and covers it with a new
     * URLSpan.
     */
    public final void insertLink(String url, CharSequence linkText, URLSpan old) {
        String text;
        // Empty link text defaults to "link"; text containing a line break is refused with a
        // centered toast (gravity 17) and nothing is inserted.
        if (TextUtils.isEmpty(linkText)) {
            text = "link";
        } else {
            text = String.valueOf(linkText);
            if (text.contains("\n")) {
                Toast toast = AppUtils.makeErrorToast(this, "Sortörést nem tartalmazhat!", 1);
                toast.setGravity(17, 0, 0);
                toast.show();
                return;
            }
        }
        int selStart = Math.max(this.tUnEditText.getSelectionStart(), 0);
        int selEnd = Math.max(this.tUnEditText.getSelectionEnd(), 0);
        // At the very end of the text a space is appended so that typing can continue after the
        // link without extending it.
        if (selEnd == this.tUnEditText.length()) {
            text = text.concat(" ");
        }
        // Three cases: no selection and no old link inserts at the cursor, a selection is
        // replaced, and an old link is replaced over its own span range.
        if (TextUtils.isEmpty(this.tUnEditText.getSelectedText_2()) && old == null) {
            this.tUnEditText.getEditableText().insert(selStart, text);
        } else if (old == null) {
            this.tUnEditText.getEditableText().replace(selStart, selEnd, text);
        } else {
            selStart = this.tUnEditText.getText().getSpanStart(old);
            int spanEnd = this.tUnEditText.getText().getSpanEnd(old);
            this.tUnEditText.getEditableText().replace(selStart, spanEnd, text);
        }
        // The trailing space stays outside of the link span
        int hasSpace = text.endsWith(" ") ? 1 : 0;
        // Example: "abc" at the end of a 10-character text becomes "abc ", and the link covers
        // 10..13 while the cursor goes to 14.
        int linkEnd = text.length() + selStart - hasSpace;
        this.tUnEditText.getEditableText().setSpan(new URLSpan(String.valueOf(url)), selStart, linkEnd, 33);
        this.tUnEditText.setSelection(linkEnd + hasSpace);
    }

    /**
     * Expects the result element to contain an a and an img; their href and src give the full and
     * thumbnail URLs shown in the success dialog. Positive pastes the image, negative pastes the
     * URL, neutral copies to the clipboard.
     */
    @Override
    public final void startUpload(String scaledImage, Element data) {
        String origUrl = data.selectFirst("a").attr("href");
        String thumbURL = data.selectFirst("img").attr("src");
        DialogBuilder builder = new DialogBuilder(this);
        builder.title = "Sikeres feltöltés";
        builder.setMessage(androidx.work.impl.u36e9_2.㽨("<b>Kép url: </b>" + origUrl + "<br><b>Kép thumb: </b>" + thumbURL + "<br><b>" + scaledImage + "</b>", 0));
        builder.setPositiveButton(R.string.title_paste_image);
        builder.onPositive = new DelegatingCallback(5, this, origUrl, thumbURL);
        builder.setNegativeButton(R.string.title_paste_url);
        builder.onNegative = new androidx.privacysandbox.ads.adservices.java.internal.u35d2(21, this, data);
        builder.neutralText = getText(R.string.copy_to_clipboard);
        builder.onNeutral = new androidx.privacysandbox.ads.adservices.java.internal.u35d2(22, this, origUrl);
        builder.show();
    }

    /**
     * Inserts a picked or uploaded image at the selection according to the result type, then
     * refreshes the button tags for the new spans.
     */
    public final void handleSelectedContent(Serializable result) {
        if (result instanceof Element) {
            Element imgElement = (Element) result;
            imgElement.removeAttr("target");
            // The element's first child is rendered to spans, and the first ImageSpan is used, so
            // that child must produce at least one image.
            ImageSpan[] imgSpans = (ImageSpan[]) com.bumptech.glide.u5e8_2.ஞ(androidx.work.impl.u36e9_2.㽨(imgElement.childNode(0).outerHtml(), 0), ImageSpan.class);
            // The link is set over the returned pre-replacement bounds using the image's own
            // source as its target.
            int[] pos = replaceSpanAtSelection(imgSpans[0]);
            URLSpan urlSpan = new URLSpan(imgSpans[0].getSource());
            this.tUnEditText.getEditableText().setSpan(urlSpan, pos[0], pos[1], 33);
        } else if (result instanceof CharSequence) {
            // A plain string is taken as an image URL and loaded through the edit text's
            // Glide-based image getter.
            Drawable drawable = this.tUnEditText.getGlideImageGetter().getDrawable(String.valueOf(result));
            DrawableImageSpan imageSpan = new DrawableImageSpan(drawable, String.valueOf(result));
            replaceSpanAtSelection(imageSpan);
        } else if (result instanceof PhotoLinks) {
            PhotoLinks photo = (PhotoLinks) result;
            insertImage(photo.getBigFile(), photo.getSmallFile());
        } else {
            Logger2.getInstance().getClass();
            Logger2.logWarning("uppsz", new Object[0]);
        }
        updateFormattingButtons();
    }

    public final void insertImage(String origImage, String scaledImage) {
        int selStart = Math.max(this.tUnEditText.getSelectionStart(), 0);
        // Only the start is clamped; the selection is removed and one object character at selStart
        // carries an ImageLinkSpan showing the scaled image and holding the original URL.
        int selEnd = this.tUnEditText.getSelectionEnd();
        this.tUnEditText.getEditableText().replace(selStart, selEnd, "");
        this.tUnEditText.getEditableText().insert(selStart, "\ufffc");
        Drawable drawable = this.tUnEditText.getGlideImageGetter().getDrawable(String.valueOf(scaledImage));
        ImageLinkSpan imageLinkSpan = new ImageLinkSpan(drawable, String.valueOf(scaledImage), String.valueOf(origImage));
        this.tUnEditText.getEditableText().setSpan(imageLinkSpan, selStart, selStart + 1, 33);
    }

    /**
     * Removes style spans from the selection or, with just a cursor, from the whole text; URL and
     * image spans are kept.
     */
    public final void removeFormatting() {
        Object[] spansToRemove;
        int selectionStart = this.tUnEditText.getSelectionStart();
        int selectionEnd = this.tUnEditText.getSelectionEnd();
        if (selectionStart != selectionEnd) {
            spansToRemove = this.tUnEditText.getText().getSpans(this.tUnEditText.getSelectionStart(), this.tUnEditText.getSelectionEnd(), Object.class);
        } else {
            spansToRemove = this.tUnEditText.getText().getSpans(0, this.tUnEditText.length(), Object.class);
        }
        for (Object span : spansToRemove) {
            // Only alignment, strike, style, typeface, underline, tint, StrikeSpan and code spans
            // are removed; anything else in the range stays.
            if ((span instanceof AlignmentSpan) || (span instanceof StrikethroughSpan) || (span instanceof StyleSpan) || (span instanceof TypefaceSpan) || (span instanceof UnderlineSpan) || (span instanceof TintSpan) || (span instanceof StrikeSpan) || (span instanceof CodeSpan)) {
                this.tUnEditText.getText().removeSpan(span);
            }
        }
        // Buttons are recolored afterwards so none stays lit for a span that was removed.
        updateFormattingButtons();
    }
}
