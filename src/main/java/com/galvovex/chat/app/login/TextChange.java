/*
 * Adapts TextWatcher to a single Consumer. Only onTextChanged forwards, converting the
 * CharSequence to a String, so callers get the full current text after each edit rather than just
 * the changed range.
 */
package com.galvovex.chat.app.login;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.function.Consumer;

/**
 * Passes the current text on to the callback whenever the input changes.
 */
class TextChange implements TextWatcher {
    private final Consumer<String> onChange;

    TextChange(Consumer<String> onChange) {
        this.onChange = onChange;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onChange.accept(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
