/*
 * Switches PasswordNextStep's password field between masked and plain text. The switch follows the
 * current state of showPasswordToggle rather than the callback's argument.
 */
package com.tordalia.v360.fragment;

import android.text.InputType;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final PasswordNextStep step;

    PasswordVisibilityListener(PasswordNextStep step) {
        this.step = step;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (step.showPasswordToggle.isChecked()) {
            // 显示
            step.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Changing the input type can move the cursor to the start, so it is put back after
            // the last character.
            step.passwordInput.setSelection(step.passwordInput.getText().length());

        } else {
            step.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            step.passwordInput.setSelection(step.passwordInput.getText().length());
        }

    }

}
