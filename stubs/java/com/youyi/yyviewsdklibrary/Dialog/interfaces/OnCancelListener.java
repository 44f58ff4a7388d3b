// Stand-in for the unserved com.youyi.yyviewsdklibrary: called when a two-button dialog is cancelled.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnCancelListener {
    void onCancel();
}
