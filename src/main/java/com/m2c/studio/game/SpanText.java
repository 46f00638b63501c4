/*
 * SpannableString that applies color, underline and click spans over the text ranges held in
 * links. Callers fill links and then call the chaining methods. Each method covers the ranges
 * present at the time of the call, so ranges added later are not styled.
 */
package com.m2c.studio.game;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.util.ArrayMap;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.jaychang.st.ContextProvider;
import com.leyou.vice.changer.R;

import java.util.ArrayList;

public final class SpanText extends SpannableString
{
    /**
     * Every range must lie within the text, because setSpan rejects indexes outside it.
     */
    public ArrayList<TextRange> links  = new ArrayList<>();
    public  int           colorFlags;
    /**
     * Extra data for each range, passed to its ClickableTextSpan; a range with no entry passes
     * null.
     */
    private ArrayMap<TextRange, Object> linkData = new ArrayMap();
    public  Context               context;
    private int                   highlightColor;
    private int                   linkColor;
    private int                   movementFlags;
    
    private SpanText(Context context, CharSequence text)
    {
        super(text);
        this.context = context;
    }
    
    public final SpanText colorLinks()
    {
        // The color is read from resources on each call and kept in linkColor.
        this.linkColor = this.context.getColor(R.color.policy_underline);
        for (TextRange link : this.links) {
            // Exclusive at both ends, so the span does not grow over text inserted at its edges.
            setSpan(new ForegroundColorSpan(this.linkColor), link.start, link.end, SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
    
    public final SpanText linkify(TextView view, TextClickListener listener)
    {
        for (TextRange link : this.links) {
            setSpan(new ClickableTextSpan(subSequence(link.start, link.end), this.linkData.get(link), link, listener), link.start, link.end, SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Clears the highlight that is otherwise drawn behind text while it is pressed.
        view.setHighlightColor(Color.TRANSPARENT);
        // The movement method is what routes touches on the TextView to the click spans.
        view.setMovementMethod(new LinkTouchMovement(this.colorFlags, this.highlightColor, this.movementFlags));
        return this;
    }
    
    public static SpanText of(CharSequence text)
    {
        // Takes its context from ContextProvider.context rather than from a parameter.
        return new SpanText(ContextProvider.context, text);
    }
    
    public final SpanText underline()
    {
        for (TextRange link : this.links) {
            setSpan(new UnderlineSpan(), link.start, link.end, SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
