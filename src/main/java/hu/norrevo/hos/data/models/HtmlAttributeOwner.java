package hu.norrevo.hos.data.models;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jsoup.nodes.Element;

/**
 * Reads one comment of a forum page. A comment is an element (li) with these parts:
 * data-id (the comment number), a.msg-num (its permalink), .msg-user a.user-name (author and
 * profile), .msg-user .user-rank, .user-face img (avatar), time[datetime] (ISO date),
 * .msg-content (body HTML), .msg-sign (signature HTML), .msg-edited, .msg-reply-to a[data-id] (the answered
 * comment: link, data-id) and .msg-reply-to a.user-name (its author: name, profile), and action links a[data-action=reply|edit|private|new|answers|flag|mod-offon], a[data-action=mod-delete|mod-recover][data-value]; data-delete on the element.
 * Classes on the element: msg-off (off-topic), msg-deleted, msg-featured, msg-ignored (author is
 * on the ignore list); on .msg-user: user-premium, user-supporter.
 */
public final class HtmlAttributeOwner {
    public static final byte[] EMPTY = new byte[0];

    private HtmlAttributeOwner() {
    }

    public static Comment parseComment(Element element, boolean anchored) {
        Comment comment = new Comment();
        String id = element.attr("data-id");
        if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)) {
            comment.setId(Integer.parseInt(id));
        }
        comment.setIdUrl(link(element.selectFirst("a.msg-num")));

        Element user = element.selectFirst(".msg-user");
        if (user != null) {
            Element name = user.selectFirst("a.user-name");
            if (name != null) {
                comment.setAuthorName(name.text());
                comment.setAuthorUrl(link(name));
            }
            Element rank = user.selectFirst(".user-rank");
            if (rank != null) {
                comment.setAuthorRank(rank.text());
            }
            comment.setPremiumUser(user.hasClass("user-premium"));
            comment.setSupporterUser(user.hasClass("user-supporter"));
        }
        Element avatar = element.selectFirst(".user-face img");
        if (avatar != null) {
            comment.setAuthorAvatarUrl(avatar.absUrl("src").isEmpty() ? avatar.attr("src") : avatar.absUrl("src"));
        }
        Element time = element.selectFirst("time[datetime]");
        if (time != null) {
            Date date = parseDate(time.attr("datetime"));
            if (date != null) {
                comment.setDate(date);
            }
        }
        Element content = element.selectFirst(".msg-content");
        comment.setContent(content == null ? "" : content.html());
        Element sign = element.selectFirst(".msg-sign");
        if (sign != null) {
            comment.setAuthorSignature(sign.html());
        }
        Element edited = element.selectFirst(".msg-edited");
        if (edited != null) {
            comment.setEdited(edited.text());
        }
        Element replyTo = element.selectFirst(".msg-reply-to a[data-id]");
        Element replyUser = element.selectFirst(".msg-reply-to a.user-name");
        if (replyTo != null) {
            comment.setQuotedName(replyUser == null ? null : replyUser.text());
            comment.setQuotedUrl(link(replyUser));
            comment.setIdUrlQuoted(link(replyTo));
            String quotedId = replyTo.attr("data-id");
            if (!TextUtils.isEmpty(quotedId) && TextUtils.isDigitsOnly(quotedId)) {
                comment.setQuotedId(Integer.parseInt(quotedId));
            }
        }
        comment.setReplyUrl(link(element.selectFirst("a[data-action=reply]")));
        comment.setEditUrl(link(element.selectFirst("a[data-action=edit]")));
        comment.setPrivateUrl(link(element.selectFirst("a[data-action=private]")));
        comment.setNewUrl(link(element.selectFirst("a[data-action=new]")));
        Comment.setAnswersToUrl(comment, link(element.selectFirst("a[data-action=answers]")));
        Element flag = element.selectFirst("a[data-action=flag]");
        if (flag != null) {
            Comment.setMessageUrl(comment, flag.attr("href"), !flag.hasClass("flagged"));
        }
        Element modDelete = element.selectFirst("a[data-action=mod-delete]");
        if (modDelete != null) {
            comment.setModeratorDeleteId(modDelete.attr("data-value"));
        }
        Element modRecover = element.selectFirst("a[data-action=mod-recover]");
        if (modRecover != null) {
            comment.setModeratorRecoverId(modRecover.attr("data-value"));
        }
        // the path alone: the comment menu puts the host before it
        Element offOn = element.selectFirst("a[data-action=mod-offon]");
        comment.setModeratorOffOnUrl(offOn == null ? null : offOn.attr("href"));
        if (element.hasAttr("data-delete")) {
            Comment.setDeleteValue(comment, element.attr("data-delete"));
        }
        comment.setOff(element.hasClass("msg-off"));
        Comment.setFeatured(comment, element.hasClass("msg-featured"));
        Comment.setBanned(comment, element.hasClass("msg-ignored"));
        Comment.setAnchored(comment, anchored);
        // last, as it overwrites the id
        comment.setDeleted(element.hasClass("msg-deleted"));
        return comment;
    }

    /** The absolute address of a link, its raw href when it can't be resolved, or null. */
    public static String link(Element a) {
        if (a == null || !a.hasAttr("href")) {
            return null;
        }
        String abs = a.absUrl("href");
        if (!abs.isEmpty()) {
            return abs;
        }
        String href = a.attr("href");
        return href.startsWith("/") ? "https://garrilia.hu" + href : href;
    }

    public static Date parseDate(String iso) {
        if (TextUtils.isEmpty(iso)) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(iso);
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }
}
