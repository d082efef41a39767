/*
 * Records how a message was typed into one chat input field. addEditTextChange hooks the field's
 * paste menu, text changes, focus and touch into the shared singleton's fields.
 * setSendMsgClickTime turns the focus and send timestamps into a per-message input duration, and
 * getInputMode and getTotalInputTime read the results. reset clears the paste flag and change
 * counters, resetAll also clears the times and flags, and removeListener detaches the hooks and
 * clears everything.
 */
package com.mm.michat.defense;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;

public class EditTextListening {

    /**
     * This one instance is shared by all callers, and getInstance creates it lazily with
     * double-checked locking. State from one field therefore carries over until a reset.
     */
    public static EditTextListening instance;
    private static String TAG = EditTextListening.class.getSimpleName();

    private TextWatcher textWatcher = null;
    private boolean paste = false;
    /**
     * These count beforeTextChanged and afterTextChanged calls since the last reset or resetAll.
     */
    private int repeatbeforeText = 0;
    private int repeatAftereText = 0;
    private long starttime = 0;
    /**
     * This stays false until the first send after resetAll. It makes the first duration run from
     * the focus time instead of from the previous send.
     */
    private boolean isFirstSend = false;
    public long onFocusChangeTime = 0;
    public long sendMsgClickTime = 0;
    public long inputTotalTime = 0;
    public boolean isTouch = false;
    private EmoticonsEditText ekBar;


    public EditTextListening() {

    }

    public static EditTextListening getInstance() {
        if (instance == null) {
            synchronized (EditTextListening.class) {
                if (instance == null) {
                    instance = new EditTextListening();
                }
            }
        }

        return instance;
    }

    /**
     * The watcher is built only once; while it exists, repeated calls reuse it, so the same
     * counters are shared.
     */
    void initTextWatcher() {
        try {
            if (textWatcher == null) {
                textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        Log.i(TAG, "beforeTextChanged: 输入过程中执行该方法 " + count);
                        repeatbeforeText++;
                    }


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Log.i(TAG, "onTextChanged: 输入前确认执行该方法 count = " + start + " - " + before);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Log.i(TAG, "afterTextChanged: 输入结束执行该方法 " + s.toString().length());
                        repeatAftereText++;
                    }
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetAll() {
        paste = false;
        isFirstSend = false;
        repeatbeforeText = 0;
        repeatAftereText = 0;
        inputTotalTime = 0;
        starttime = 0;
        isTouch = false;
        onFocusChangeTime =0;
        sendMsgClickTime = 0;
    }

    public void reset() {
        paste = false;
        repeatbeforeText = 0;
        repeatAftereText = 0;
    }

    /**
     * Example: focus at 1000 ms and sends at 6000 and 9000 give durations of 5000 and then 3000.
     * If no focus time was recorded, the first duration equals the raw current clock, which
     * getTotalInputTime then caps at ten minutes.
     */
    public void setSendMsgClickTime() {
        long current = System.currentTimeMillis();
        if (!isFirstSend) {
            isFirstSend = true;
            inputTotalTime = current - onFocusChangeTime;
        } else {
            inputTotalTime = current - sendMsgClickTime;
        }
        sendMsgClickTime = current;
    }

    /**
     * 输入方式
     *
     * @return 0:键盘输入  1：粘贴  2：没有点击获取焦点直接点击发送按钮  3：没有操作edittext键盘直接发送
     */
    public int getInputMode() {
        // The checks run in priority order. A paste wins even when the field was never touched,
        // and code 2 needs a touch without a recorded focus time.
        if (paste) {
            return 1;
        } else if (!isTouch) {
            return 3;
        } else {
            if (onFocusChangeTime == 0) {
                return 2;
            } else {
                return 0;
            }
        }

    }

    public long getStartInputTime() {
        return starttime;
    }

    /**
     * The total is capped at 600000 ms (10 × 60 × 1000), and the capped value is stored back, so
     * later reads return it too.
     */
    public long getTotalInputTime() {
        if (inputTotalTime > 10 * 60 * 1000) {
            inputTotalTime = 10 * 60 * 1000;
        }
        return inputTotalTime;
    }

    public void addEditTextChange(EmoticonsEditText editText) {
        // Each call stamps a new start time and replaces the watched field; listeners set on an
        // earlier field are not removed here.
        starttime = System.currentTimeMillis();
        this.ekBar = editText;
        initTextWatcher();
        editText.setOnTextContexListener(new EmoticonsEditText.OnTextContexListener() {
            @Override
            public void menuItem(int id) {
                Log.i(TAG, "menuItem id = " + id);
                if (id == android.R.id.paste) {
                    paste = true;
                }
            }
        });
        editText.addTextChangedListener(textWatcher);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i(TAG, " onFocusChangeTime " + onFocusChangeTime);
                // Only the first focus gain since the last resetAll is kept, so refocusing the
                // field does not move the start of the first message's timing.
                if (hasFocus && onFocusChangeTime == 0)
                    onFocusChangeTime = System.currentTimeMillis();
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isTouch = true;
                }
                // Returning false leaves the touch unconsumed, so the field still handles it
                // normally.
                return false;
            }
        });
    }


    public void removeListener() {
        try {
            paste = false;
            resetAll();
            if (textWatcher != null) {
                // The text watcher, focus and touch listeners are detached; the menu listener set
                // in addEditTextChange stays on the field.
                if (ekBar != null) ekBar.removeTextChangedListener(textWatcher);
                // Clearing the watcher makes the next addEditTextChange build a fresh one.
                textWatcher = null;
            }
            if (ekBar != null) {
                ekBar.setOnFocusChangeListener(null);
                ekBar.setOnTouchListener(null);
                ekBar = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
