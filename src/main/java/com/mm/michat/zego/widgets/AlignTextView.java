/*
 * TextView that draws plain String text itself, one line at a time, and spreads each wrapped line
 * so it fills the full width. The line breaks come from the view's own Layout. Every line except
 * the last is drawn character by character with equal extra gaps. The last line is drawn normally,
 * unless it is the only line and single-line justification is turned on. Text that is not a String
 * is left to the normal TextView drawing.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import com.mm.michat.R;

public class AlignTextView extends AppCompatTextView {

    /**
     * 只有一行文本时是否也要两端对齐
     */
    private boolean alignOnlyOneLine;

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        // The attributes are read by index: 0 is the single-line flag and 1 is the text colour.
        // The colour goes straight onto the paint, because this class draws the text itself.
        alignOnlyOneLine = typedArray.getBoolean(0, false);
        int textColor = typedArray.getColor(1, Color.parseColor("#666666"));
        getPaint().setColor(textColor);
        typedArray.recycle();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence str = getText();
        // Spanned or other styled text takes this path, so its styling keeps working.
        if (! (str instanceof String)){
            super.onDraw(canvas);
            return;
        }
        String text = (String) str;
        /**
         * 获取布局信息
         */
        Layout layout = getLayout();
        // super.onDraw is never called for String text, so this loop is the only thing that draws
        // it.
        for (int i = 0; i < layout.getLineCount(); i++) {
            /**
             * y为该行的baseLine
             */
            int y = layout.getLineBaseline(i) + getPaddingTop();
            /**
             * start和end为这行文字在整个文本中的起始位置
             */
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            /**
             * 如果alignOnlyOneLine为true 且布局中只有一行文本则依旧两端对齐
             */
            float lineWidth = StaticLayout.getDesiredWidth(text,start,end,getPaint());
            // When the flag is off and there is one line, that line is also the last line, and the
            // branch below draws it normally.
            if (alignOnlyOneLine && layout.getLineCount() == 1){
                drawScaledText(canvas,text.substring(start, end), y,lineWidth);
            }else {
                /**
                 * 如果是最后一行则正常从该行的起始位置绘制文本
                 */
                if (i == layout.getLineCount() - 1){
                    // The last line is drawn from its start to the end of the text with normal
                    // spacing, and the loop stops.
                    canvas.drawText(text.substring(start),getPaddingLeft(),y, getPaint());
                    break;
                }else {
                    /**
                     * 绘制文本
                     */
                    drawScaledText(canvas,text.substring(start, end), y,lineWidth);
                }
            }

        }
    }

    /**
     * @param line canvas drawText single param
     * @param y    baseline of a line
     */
    private void drawScaledText(Canvas canvas, String line, float y,float lineWidth) {
        /**
         * 该行字符串长度小于1则直接return不绘制
         */
        if (line.length() < 1) return;
        // Drawing starts at the left padding, and each character moves x right by its own width
        // plus the shared gap.
        float x = getPaddingLeft() ;
        /**
         * 当一行(已换行)只有一个字符时，直接绘制不调整间距,line末尾字符为换行符的行也不满进行调整
         */
        boolean lineEndWithSeparator = line.charAt(line.length() - 1) == '\n';
        // n is the number of gaps between code points, not the number of characters.
        int n = line.codePointCount(0, line.length()) - 1;
        // A single character has no gap to widen. A line that ends in a newline is a paragraph
        // end, so it is not stretched.
        if (lineEndWithSeparator || n == 0){
            canvas.drawText(line,x,y, getPaint());
            return;
        }

        /**
         * 总共有n个字符，算上末尾"不完整"的一个汉字长度，整个TextView一共可以输n+1个汉字的长度
         * 以第一个字符开始绘制，每次向后继续绘制都在上次x的基础上加上一个汉字的宽度
         * 这样文字两端就均匀分配刚好撑满 —— 等比例减少空格
         */
        /**
         * (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - lineWidth) = 整个line多出来的空白量
         * 因为应该均匀的分配在line上所以  (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - lineWidth) / n
         * 就是每个汉字的间距
         */
        float intervalRightX = (getMeasuredWidth() - lineWidth - getPaddingLeft() -getPaddingRight()) / n;
        // The loop steps by code point, so a surrogate pair is drawn as one glyph. Example: width
        // 300, no padding, lineWidth 240 and 4 code points give n = 3 and a gap of 60 / 3 = 20
        // after each character, so the last one ends at 300.
        for (int idx = 0; idx < line.length(); idx += Character.charCount(line.codePointAt(idx))){
            String c = new String(Character.toChars(line.codePointAt(idx)));
            float cw = StaticLayout.getDesiredWidth(c,getPaint());
            canvas.drawText(c,x,y, getPaint());
            x += cw + intervalRightX;
        }


    }
}
