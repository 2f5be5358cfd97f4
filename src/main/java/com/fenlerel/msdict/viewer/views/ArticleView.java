/*
 * Shows a Node tree as one SpannableStringBuilder set as the TextView's text. reload walks the
 * tree depth first through append, which puts line breaks around block nodes, records anchor
 * offsets, inserts images the ImageLoader can supply, and lays Style spans and LinkSpans over each
 * node's range. Taps on a LinkSpan return through onLinkClicked to the OnLinkListener. An offset
 * requested before layout waits in pendingOffset until onLayout.
 */
package com.fenlerel.msdict.viewer.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlerel.msdict.viewer.MSDictApp;
import com.fenlerel.richtext.Node;
import com.fenlerel.richtext.Style;

import java.util.HashMap;

/**
 * Shows a document tree as styled text: paragraphs and blocks on their own lines, links clickable,
 * images from the image loader, anchors remembered by their text offset. It scrolls itself, or the
 * ScrollView two levels up when it sits in one.
 */
public class ArticleView extends TextView implements PinchZoomListener {

    /**
     * Told about a tapped link: a word link names a word and a dictionary, any other link is a query.
     */
    public interface OnLinkListener {
        void onLinkClicked(String word, String dictionary);

        void onQueryOpened(String query);
    }

    /**
     * Called for each image node on each reload. A null result leaves nothing in the text, so
     * another reload is needed once the image exists.
     */
    public interface ImageLoader {
        /**
         * Returns the image with the given name, or null while it is not available.
         */
        Bitmap loadImage(String name);
    }

    /**
     * Replaces the default BitmapDrawable; bounds are set here only on the default path.
     */
    public interface ImageDrawer {
        Drawable drawImage(Bitmap image);
    }

    Node document;
    OnLinkListener linkListener;
    ImageLoader imageLoader;
    ImageDrawer imageDrawer;
    boolean interactive = true;
    PinchZoomDetector zoomDetector;
    float zoomStartSize;
    /**
     * Maps an anchor name to the text offset where its node starts. It is cleared on each reload,
     * so it matches only the current text.
     */
    final HashMap<String, Integer> anchors = new HashMap<String, Integer>();
    /**
     * Holds -1 when no offset is waiting. It is set by scrollToOffset before layout and cleared
     * once applied or by stopLoading.
     */
    int pendingOffset = -1;

    public ArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.BLACK);
        setLinkTextColor(Color.BLUE);
        // LinkSpan clicks are delivered only through this movement method, which also lets the
        // view scroll its own text.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setDocument(Node document) {
        this.document = document;
        scrollTo(0, 0);
        reload();
    }

    public Node getDocument() {
        return document;
    }

    /**
     * Lays the document out again, for example when an image has arrived.
     */
    public void reload() {
        anchors.clear();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (document != null) {
            Style s = document.getStyle();
            // Flag 2 means margins are set. The root's margins become padding, in dp, because
            // applyStyle is told to skip margins for the root.
            if (s != null && (s.flags & 2) != 0)
                setPadding(dp(s.marginLeft), dp(s.marginTop), dp(s.marginRight), dp(s.marginBottom));
            else
                setPadding(0, 0, 0, 0);
            append(sb, document);
        }
        setText(sb);
    }

    public void refresh() {
        invalidate();
    }

    public void stopLoading() {
        pendingOffset = -1;
    }

    void append(SpannableStringBuilder sb, Node node) {
        int type = node.getType();
        // Block types get a break before and after. newLine adds one only to non-empty text that
        // does not already end in '\n', so adjacent blocks share one break and a leading block
        // adds none.
        boolean block = type == 2 || type == 8 || type == 9 || type == 10 || type == 12;
        if (block)
            newLine(sb);
        int start = sb.length();
        if (node.getText() != null)
            sb.append(node.getText());
        if (type == 14 && node.getAttribute(2) != null)
            anchors.put(node.getAttribute(2), start);
        else if (type == 13)
            appendImage(sb, node.getAttribute(4));
        else if (type == 11)
            sb.append(' ');
        // Children are appended before this node's spans are set, so a parent's spans cover all of
        // its children, including a block's closing break.
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
            append(sb, child);
        if (block)
            newLine(sb);
        int end = sb.length();
        if (end > start) {
            applyStyle(sb, node.getStyle(), start, end, node != document);
            String href = node.getAttribute(1);
            // Types 7 and 15 are links, with the href in attribute 1 and the dictionary in
            // attribute 3; while not interactive, no LinkSpan is made.
            if ((type == 7 || type == 15) && href != null && interactive)
                sb.setSpan(new LinkSpan(this, href, node.getAttribute(3)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    static void newLine(SpannableStringBuilder sb) {
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '\n')
            sb.append('\n');
    }

    void appendImage(SpannableStringBuilder sb, String name) {
        // A null name, no loader, or an image that is not yet available all leave nothing in the
        // text.
        Bitmap image = imageLoader != null && name != null ? imageLoader.loadImage(name) : null;
        if (image == null)
            return;
        Drawable d;
        if (imageDrawer != null)
            d = imageDrawer.drawImage(image);
        else {
            d = new BitmapDrawable(getResources(), image);
            d.setBounds(0, 0, image.getWidth(), image.getHeight());
        }
        sb.append('\uFFFC');
        sb.setSpan(new ImageSpan(d), sb.length() - 1, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Style.flags says which fields are set: 2 margins, 4 alignment, 512 colour (RGB), 8192
     * decoration. A font style other than 0 (1 bold, 2 italic, 4 symbol font) is always applied.
     * The root's margins are the view's padding.
     */
    void applyStyle(SpannableStringBuilder sb, Style s, int start, int end, boolean margins) {
        if (s == null)
            return;
        int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        // The colour is stored as RGB; OR-ing in 0xFF000000 makes it opaque, so 0x336699 becomes
        // 0xFF336699.
        if ((s.flags & 512) != 0)
            sb.setSpan(new ForegroundColorSpan(0xFF000000 | (int) s.color), start, end, flag);
        // Typeface.BOLD_ITALIC is 3, so only bits 1 and 2 are kept here; fontStyle 5 gives a bold
        // StyleSpan here and the symbol font below.
        if ((s.fontStyle & Typeface.BOLD_ITALIC) != 0)
            sb.setSpan(new StyleSpan(s.fontStyle & Typeface.BOLD_ITALIC), start, end, flag);
        if ((s.fontStyle & 4) != 0)
            sb.setSpan(new TypefaceSpan(MSDictApp.getFont(getContext())), start, end, flag);
        if ((s.flags & 8192) != 0 && s.decoration == 1)
            sb.setSpan(new UnderlineSpan(), start, end, flag);
        if ((s.flags & 8192) != 0 && s.decoration == 2)
            sb.setSpan(new StrikethroughSpan(), start, end, flag);
        // Alignment 2 centres the text, any other non-zero value aligns it to the opposite side,
        // and 0 leaves the default.
        if ((s.flags & 4) != 0 && s.alignment != 0)
            sb.setSpan(new AlignmentSpan.Standard(s.alignment == 2 ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_OPPOSITE), start, end, flag);
        if ((s.flags & 2) != 0 && margins && s.marginLeft > 0)
            sb.setSpan(new LeadingMarginSpan.Standard(dp(s.marginLeft)), start, end, flag);
    }

    int dp(int value) {
        // Truncates the result, so 3 at density 1.5 gives 4.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Reached from LinkSpan.onClick and does nothing without a listener. By the rule below,
     * "house" goes to onLinkClicked, while "house#top" goes to onQueryOpened.
     */
    void onLinkClicked(String href, String dictionary) {
        if (linkListener == null)
            return;
        // A link without a query, anchor or scheme names a word.
        if (href.indexOf('?') < 0 && href.indexOf('#') < 0 && href.indexOf(':') < 0)
            linkListener.onLinkClicked(href, dictionary);
        else
            linkListener.onQueryOpened(href);
    }

    public ArticleView getDocView() {
        return this;
    }

    /**
     * Returns the text offset of the named anchor, or -1 when the document has none.
     */
    public int findAnchor(String name) {
        Integer offset = anchors.get(name);
        return offset != null ? offset : -1;
    }

    ScrollView getScrollParent() {
        // Only the grandparent is checked; in any other arrangement the view scrolls itself.
        if (getParent() != null && getParent().getParent() instanceof ScrollView)
            return (ScrollView) getParent().getParent();
        return null;
    }

    public int getScrollPosition() {
        ScrollView sv = getScrollParent();
        return sv != null ? sv.getScrollY() : getScrollY();
    }

    /**
     * Without a ScrollView, y is clamped to between 0 and the document height minus the view
     * height. For example, 1500 with a 2000-pixel document and an 800-pixel view becomes 1200.
     */
    public void scrollToPosition(int y) {
        ScrollView sv = getScrollParent();
        if (sv != null)
            sv.scrollTo(0, y);
        else
            scrollTo(0, Math.max(0, Math.min(y, getDocumentHeightInPixels() - getHeight())));
    }

    /**
     * Scrolls the line holding the text offset to the top; before the first layout the offset is
     * kept and applied once the text is laid out.
     */
    public void scrollToOffset(int offset) {
        Layout layout = getLayout();
        // getLayout is null until the text has been laid out, so the offset is kept for onLayout.
        if (layout == null) {
            pendingOffset = offset;
            return;
        }
        pendingOffset = -1;
        // Line tops are measured from the text area, so the top padding is added to get a scroll
        // position.
        scrollToPosition(layout.getLineTop(layout.getLineForOffset(offset)) + getTotalPaddingTop());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingOffset >= 0)
            scrollToOffset(pendingOffset);
    }

    public int getDocumentHeightInPixels() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Measures with an exact width and unbounded height to get the full text height; this also
        // overwrites the view's measured size.
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    /**
     * Sets the text size from the "TextSize" preference value.
     */
    public void setTextSize(String size) {
        if ("small".equals(size))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        else if ("large".equals(size))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        else
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    }

    public void setZoomEnabled(boolean enabled) {
        if (enabled) {
            zoomDetector = new PinchZoomDetector();
            zoomDetector.setListener(this);
        } else
            zoomDetector = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An event the detector consumes never reaches the TextView, so link taps and scrolling do
        // not see it.
        if (zoomDetector != null && zoomDetector.onTouchEvent(event))
            return true;
        return super.onTouchEvent(event);
    }

    @Override
    public void onScaleBegin(PinchZoomDetector detector) {
        zoomStartSize = getTextSize();
    }

    @Override
    public void onScale(PinchZoomDetector detector) {
        // Scales the size taken at onScaleBegin rather than the current size, so the factor is not
        // compounded during the gesture.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, zoomStartSize * detector.getScaleFactor());
    }

    @Override
    public void onScaleEnd(PinchZoomDetector detector) {
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
        // Spans already in the text stay until the next reload, but without a movement method they
        // receive no clicks.
        setMovementMethod(interactive ? LinkMovementMethod.getInstance() : null);
    }

    public void setOnLinkListener(OnLinkListener listener) {
        this.linkListener = listener;
    }

    public void setImageLoader(ImageLoader loader) {
        this.imageLoader = loader;
    }

    public void setImageDrawer(ImageDrawer drawer) {
        this.imageDrawer = drawer;
    }

    /**
     * Carries one link node's href and dictionary; clicks go back through the view so its listener
     * and word-or-query rule apply.
     */
    static class LinkSpan extends ClickableSpan {
        final ArticleView view;
        final String href;
        final String dictionary;

        LinkSpan(ArticleView view, String href, String dictionary) {
            this.view = view;
            this.href = href;
            this.dictionary = dictionary;
        }

        @Override
        public void onClick(View widget) {
            view.onLinkClicked(href, dictionary);
        }
    }
}
