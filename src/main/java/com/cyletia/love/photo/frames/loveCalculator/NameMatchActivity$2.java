package com.cyletia.love.photo.frames.loveCalculator;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * Warns about the length of name1Input on each change.
 */
class NameMatchActivity$2 implements TextWatcher {
    public final NameMatchActivity activity;

    public NameMatchActivity$2(NameMatchActivity nameMatchActivity) {
        this.activity = nameMatchActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Reads the field rather than charSequence. It fires at exactly 20 and again on every
        // later change, including a swap.
        if (this.activity.name1Input.getText().toString().length() >= 20) {
            Toast.makeText(this.activity, "Please enter only 20 characters", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
