/*
 * Draws a fixed row of digit boxes in place of the normal EditText rendering and limits input to
 * that many numeric characters. Each change updates the boxes and passes the change to the
 * listener, which also gets onInputCompleted once the text reaches full length.
 */
package com.mm.michat.personal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 验证码/密码输入框: a row of boxes (4 digits), one digit each; tells the listener when all are
 * filled.
 */
public class VerificationCodeEditText extends EditText implements VerificationAction {
    /**
     * Sets both the input length limit and the number of boxes drawn.
     */
    private static final int FIGURES = 4;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private OnVerificationCodeChangedListener listener;

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(FIGURES)});
        // The cursor is hidden because the boxes show the position instead.
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        boxPaint.setColor(Color.parseColor("#DDDDDD"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text colour and size are copied from the EditText once, when the view is
        // constructed.
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = 12 * getResources().getDisplayMetrics().density;
        // Width 400px at density 2 gives gap 24 and (400 - 72) / 4 = 82, so each box is 82px if
        // the view is at least that tall; with a height of 100 the boxes start at top 9.
        float size = Math.min((getWidth() - gap * (FIGURES - 1)) / FIGURES, getHeight());
        float top = (getHeight() - size) / 2;
        CharSequence text = getText();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < FIGURES; i++) {
            float left = i * (size + gap);
            box.set(left, top, left + size, top + size);
            canvas.drawRoundRect(box, 6, 6, boxPaint);
            if (text != null && i < text.length()) {
                // Ascent is negative, so this shifts the baseline to put the glyph's vertical
                // middle at the box centre.
                float baseline = box.centerY() - (fm.ascent + fm.descent) / 2;
                canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(), baseline, textPaint);
            }
        }
    }

    /** The view's own text change (once per change): boxes redrawn, the listener told. */
    @Override
    protected void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        // Keeps the selection at the end, so new digits append and deletions remove the last
        // digit.
        setSelection(getText().length());
        invalidate();
        if (listener != null) {
            listener.onVerCodeChanged(s, start, lengthBefore, lengthAfter);
            // Fires each time the text becomes four long, including after a deletion and retyping.
            if (s.length() == FIGURES) {
                listener.onInputCompleted(s);
            }
        }
    }
}
