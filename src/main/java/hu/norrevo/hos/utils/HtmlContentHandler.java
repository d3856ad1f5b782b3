/*
 * Lets Html.fromHtml pass custom tags to an HtmlTagHandler while keeping Android's own parsing.
 * For a tag Android does not know, it calls handleTag, and this object then installs itself as the
 * XMLReader's content handler. It keeps the reader's original handler and the output Editable.
 * After that, each SAX start or end element goes first to the HtmlTagHandler. The element is
 * forwarded to the original handler only if that call returns false or throws. All other SAX
 * events pass straight to the original handler.
 */
package hu.norrevo.hos.utils;

import android.text.Editable;
import android.text.Html;
import android.widget.TextView;

import app.ui.binding.HtmlTagHandler;
import tagging.TagHandler;

import java.util.Stack;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class HtmlContentHandler implements ContentHandler, Html.TagHandler {
    /**
     * The output buffer, captured at takeover and handed to the tag handler for every element.
     */
    public Editable editable;
    /**
     * The reader's original handler. It stays null until attachToReader runs, and every forwarding
     * method assumes it is set.
     */
    public ContentHandler delegate;
    /**
     * Declared as TagHandler but always an HtmlTagHandler, which the element methods cast back to.
     */
    public final TagHandler state;

    public HtmlContentHandler(TextView textView) {
        HtmlTagHandler htmlTagHandler = new HtmlTagHandler();
        // HtmlTagHandler keeps its colour, alignment and class-name stacks and its context in
        // these fields.
        htmlTagHandler.channelRef = new Stack();
        htmlTagHandler.severity = new Stack();
        htmlTagHandler.timestampNanos = new Stack();
        htmlTagHandler.subchannelRef = new Vector();
        htmlTagHandler.description = textView.getContext();
        this.state = htmlTagHandler;
    }

    // On the first custom tag, takes over the reader's content handler and forwards to the original one.
    public final void attachToReader(boolean z, String str, Editable editable, XMLReader xMLReader) {
        // The guard makes the takeover happen only once. When an unhandled tag is forwarded, the
        // original handler calls handleTag again and arrives here. Without the guard, delegate
        // would become this object and forwarding would recurse.
        if (this.delegate == null) {
            this.editable = editable;
            this.delegate = xMLReader.getContentHandler();
            xMLReader.setContentHandler(this);
        }
    }

    public final void endElementJ(String str, String str2, String str3) throws SAXException {
        HtmlTagHandler htmlTagHandler = (HtmlTagHandler) this.state;
        try {
            // The tag is chosen by its local name, str2. A true result means the tag was consumed
            // and the original handler never sees it.
            if (htmlTagHandler.handleTag(false, str2, this.editable, null)) {
                return;
            }
        } catch (Exception e) {
            // An exception from the tag handler goes to u35d2.㽨, and the element then still falls
            // through to the original handler.
            com.google.crypto.tink.shaded.protobuf.u35d2.㽨(e);
        }
        this.delegate.endElement(str, str2, str3);
    }

    public final void startElementJ(String str, String str2, String str3, Attributes attributes) throws SAXException {
        HtmlTagHandler htmlTagHandler = (HtmlTagHandler) this.state;
        try {
            // Same routing as the end tag, except the attributes are passed here; the end tag
            // passes null.
            if (htmlTagHandler.handleTag(true, str2, this.editable, attributes)) {
                return;
            }
        } catch (Exception e) {
            com.google.crypto.tink.shaded.protobuf.u35d2.㽨(e);
        }
        this.delegate.startElement(str, str2, str3, attributes);
    }

    /**
     * Each ContentHandler override below calls a matching method ending in J. Only the element
     * pair goes through the tag handler.
     */
    @Override
    public final void characters(char[] cArr, int i, int i2) throws SAXException {
        charactersJ(cArr, i, i2);
    }

    @Override
    public final void endDocument() throws SAXException {
        endDocumentJ();
    }

    @Override
    public final void endElement(String str, String str2, String str3) throws SAXException {
        endElementJ(str, str2, str3);
    }

    @Override
    public final void endPrefixMapping(String str) throws SAXException {
        endPrefixMappingJ(str);
    }

    @Override
    public final void handleTag(boolean z, String str, Editable editable, XMLReader xMLReader) {
        // Android calls this for tags it does not recognise. The opening flag and tag name are
        // ignored; only the Editable and the reader are used.
        this.attachToReader(z, str, editable, xMLReader);
    }

    @Override
    public final void ignorableWhitespace(char[] cArr, int i, int i2) throws SAXException {
        ignorableWhitespaceJ(cArr, i, i2);
    }

    @Override
    public final void processingInstruction(String str, String str2) throws SAXException {
        processingInstructionJ(str, str2);
    }

    @Override
    public final void setDocumentLocator(Locator locator) {
        setDocumentLocatorJ(locator);
    }

    @Override
    public final void skippedEntity(String str) throws SAXException {
        skippedEntityJ(str);
    }

    @Override
    public final void startDocument() throws SAXException {
        startDocumentJ();
    }

    @Override
    public final void startElement(String str, String str2, String str3, Attributes attributes) throws SAXException {
        startElementJ(str, str2, str3, attributes);
    }

    @Override
    public final void startPrefixMapping(String str, String str2) throws SAXException {
        startPrefixMappingJ(str, str2);
    }

    /**
     * From here on, each method forwards its event unchanged to the original handler.
     */
    public final void ignorableWhitespaceJ(char[] cArr, int i, int i2) throws SAXException {
        this.delegate.ignorableWhitespace(cArr, i, i2);
    }

    public final void endPrefixMappingJ(String str) throws SAXException {
        this.delegate.endPrefixMapping(str);
    }

    public final void startDocumentJ() throws SAXException {
        this.delegate.startDocument();
    }

    public final void setDocumentLocatorJ(Locator locator) {
        this.delegate.setDocumentLocator(locator);
    }

    public final void processingInstructionJ(String str, String str2) throws SAXException {
        this.delegate.processingInstruction(str, str2);
    }

    public final void charactersJ(char[] cArr, int i, int i2) throws SAXException {
        this.delegate.characters(cArr, i, i2);
    }

    public final void endDocumentJ() throws SAXException {
        this.delegate.endDocument();
    }

    public final void startPrefixMappingJ(String str, String str2) throws SAXException {
        this.delegate.startPrefixMapping(str, str2);
    }

    public final void skippedEntityJ(String str) throws SAXException {
        this.delegate.skippedEntity(str);
    }
}
