package com.tordalia.v360.activity;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * Switches the new-password field between visible text and masked password input as the
 * show-password box changes.
 */
class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    private final ChangePasswordActivity activity;

    PasswordVisibilityListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the activity's checkbox rather than the isChecked argument, so it follows that box
        // whichever button fired the callback.
        if (activity.showPasswordCheck.isChecked()) {
            activity.newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Moves the cursor to the end of the typed text after the input type changes; the
            // masked branch does the same.
            activity.newPasswordInput.setSelection(activity.newPasswordInput.getText().length());
        } else {
            activity.newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            activity.newPasswordInput.setSelection(activity.newPasswordInput.getText().length());
        }
    }

}
