// Stand-in for the unserved com.youyi.yyviewsdklibrary: called when a two-button dialog is confirmed.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
