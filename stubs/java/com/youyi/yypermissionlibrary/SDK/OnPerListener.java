// Stand-in for the unserved com.youyi.yypermissionlibrary: the answer to a permission request.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isSuccess, String msg);
}
