/*
 * Attaches itself to an EditText in the constructor and caps its length with a LengthFilter. After
 * each edit it rewrites the text as groups of 6, 8 and 4 characters separated by single spaces,
 * and appends any extra characters after the last group. The formatting flag stops the rewrite
 * from re-entering afterTextChanged. The cursor is put back after the same number of non-space
 * characters it followed before.
 */
package com.mm.michat.common.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups what is typed into an EditText with spaces, e.g. an ID card number as
 * "110101 19900101 123X", and caps its length.
 */
public class EditTextAddSpaceTextWatcher implements TextWatcher {

    /** How the digits are grouped. */
    public enum SpaceType {
        /** 18-digit ID card number: 6, 8 and 4. */
        IDCardNumberType
    }

    private final EditText editText;
    private SpaceType spaceType = SpaceType.IDCardNumberType;
    private boolean formatting = false;

    public EditTextAddSpaceTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        // This replaces any filters set earlier. The cap counts spaces too, so an 18-character
        // number needs a maxLength of 20 to fit with its two spaces.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
    }

    public void setSpaceType(SpaceType spaceType) {
        this.spaceType = spaceType;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String raw = s.toString().replace(" ", "");
        String formatted = format(raw);
        // Returns when the text is already formatted, which also ends the pass that a rewrite
        // triggers.
        if (formatted.equals(s.toString())) {
            return;
        }
        int cursor = editText.getSelectionEnd();
        // Cursor position counted in characters without spaces, then mapped into the new text.
        int digitsBefore = s.subSequence(0, Math.min(cursor, s.length())).toString().replace(" ", "").length();
        // The flag is set around replace because replace fires this watcher again synchronously,
        // and that nested call must return at once.
        formatting = true;
        s.replace(0, s.length(), formatted);
        formatting = false;
        int pos = 0;
        int digits = 0;
        while (pos < formatted.length() && digits < digitsBefore) {
            if (formatted.charAt(pos) != ' ') {
                digits++;
            }
            pos++;
        }
        // The position is clamped in case the text is now shorter than the computed value.
        editText.setSelection(Math.min(pos, editText.getText().length()));
    }

    private String format(String raw) {
        // Any other type gets no groups, so the raw text comes back without spaces.
        int[] groups = spaceType == SpaceType.IDCardNumberType ? new int[]{6, 8, 4} : new int[0];
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (int g = 0; g < groups.length && index < raw.length(); g++) {
            if (g > 0) {
                sb.append(' ');
            }
            int end = Math.min(raw.length(), index + groups[g]);
            sb.append(raw, index, end);
            index = end;
        }
        // Characters beyond the 18 covered by the three groups are appended straight onto the last
        // group, with no space.
        if (index < raw.length()) {
            sb.append(raw.substring(index));
        }
        return sb.toString();
    }
}
