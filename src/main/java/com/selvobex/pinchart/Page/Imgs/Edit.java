/*
 * Displays one image, either a stored Img record or a file path, and opens the image editor on it
 * right away. Each successful edit is saved to an app file, then shown in the preview. Its size
 * replaces the line in details that the info popup lists. Share and re-edit use the edited copy
 * once editedPath is set, and fall back to the source image before that. Saving, from the
 * title-bar menu or the back-press dialog, runs save_op on a background thread to write the bitmap
 * and insert an Img record. Leaving without saving deletes the edited copy.
 */
package com.selvobex.pinchart.Page.Imgs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chu.edit.chu.ImgEditSDK;
import com.chu.mylibrary.ToolsView.Chu_Loading;
import com.chu.mylibrary.Utils01.TimeUtils;
import com.chu.mylibrary.tools.FileUtils;
import com.selvobex.pinchart.Enity.Img;
import com.selvobex.pinchart.Handle.HandleData;
import com.selvobex.pinchart.PinChartApplication;
import com.selvobex.pinchart.R;
import com.selvobex.pinchart.Tools.Pop_tools;
import com.selvobex.pinchart.Utils.BaseActivity;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows one image and opens the editor on it at once. The image comes from the database when the
 * intent carries a nonzero "imgid", otherwise from the raw "imgpath" extra. details holds the size
 * line for the detail popup, and editedPath holds the path of the last edited copy.
 */
public class Edit extends BaseActivity implements TitleBarView.onItemClickListener, View.OnClickListener {
    private TitleBarView mEditTitlebar;
    private ImageView mEditLook;
    private TextView mEditTime;
    private ImageView mEditDetail;
    private Button mEditShare;
    private Button mEditReview;
    //数据库中的图片
    private Img img;
    /**
     * For a database image this is the file name with its last four characters cut off. For a path
     * image it is the whole path, which share and re-edit then use as the source.
     */
    private String name;
    //文件详情
    private List<String> details;
    //编辑好的Bitmap
    private Bitmap editedBitmap;
    //编辑好的路径
    private String editedPath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imgs_edit);
        init();
    }

    public void init() {
        mEditTitlebar = findViewById(R.id.edit_titlebar);
        mEditLook = findViewById(R.id.edit_look);
        mEditTime = findViewById(R.id.edit_time);
        mEditDetail = findViewById(R.id.edit_detail);
        mEditTitlebar.setOnItemClickListener(this);

        // This lets the ImageView adjust its bounds to keep the image's aspect ratio.
        mEditLook.setAdjustViewBounds(true);

        // Any failure while loading is printed and swallowed. The detail, share and review
        // listeners below are still attached.
        try {
            //从数据库
            Long imgid = getIntent().getLongExtra("imgid", 0);
            // 0 is the default for a missing "imgid" extra, so an intent without it takes the path
            // branch.
            if (imgid != 0) {
                img = PinChartApplication.getInstance().queryById(imgid);
                // If no record matches the id, nothing is loaded: no preview, no name, and no size
                // line.
                if (img != null) {
                    // This takes the last path segment and drops four characters, e.g.
                    // "/x/abc.png" gives "abc". The code assumes a three-letter extension with a
                    // dot.
                    int i = img.getImgpath().lastIndexOf("/");
                    name = img.getImgpath().substring(i + 1);
                    name = name.substring(0, name.length() - 4);
                    mEditTime.setText("日期：" + img.getTime());
                    // The preview shows the full source bitmap until the editor returns a result.
                    mEditLook.setImageBitmap(BitmapFactory.decodeFile(img.getImgpath()));
                    // The editor opens on the source file at once, before details is created
                    // below. The callback clears details, so it depends on running after that
                    // assignment.
                    ImgEditSDK.Edit(this, img.getImgpath(), new ImgEditSDK.OnEditCallback() {
                        @Override
                        public void result(boolean success, Bitmap bitmap) {
                            if (success) {
                                editedBitmap = bitmap;
                                mEditLook.setImageBitmap(editedBitmap);
                                // Every successful edit is written to an app file named "方便分享的".
                                // The returned path in editedPath is what share and re-edit use,
                                // and it is deleted when the user leaves without saving.
                                editedPath = PinChartApplication.getInstance().saveBitmpToAPPFile(editedBitmap, "方便分享的");
                                // The list is cleared so the popup shows only the size of the
                                // newest edited file.
                                details.clear();
                                try (InputStream inputStream = getContentResolver()
                                            .openInputStream(Uri.fromFile(new File(editedPath)))) {
                                    // available() is taken as the file size in bytes, then turned
                                    // into megabytes. 51200 bytes gives 0.0488 MB, below 0.1024,
                                    // so 0.0488 × 1024 = 50 goes to HandleData.hlw as KB. 2097152
                                    // bytes gives 2.0 MB.
                                    long size = inputStream.available();
                                    float fileObjLength = (float) (size * 1.000000 / (1024 * 1024));
                                    if (fileObjLength < 0.1024) {
                                        details.add("大小：" + HandleData.hlw(fileObjLength * 1024) + "KB");
                                    } else {
                                        details.add("大小：" + HandleData.hlw(fileObjLength) + "MB");
                                    }
                                } catch (Exception e) {
                                }
                            } else {
                                ToastUtil.warning("出错了");
                            }
                        }
                    });
                    // The list starts with the size of the source file. Any edit result later
                    // replaces it.
                    details = new ArrayList<>();
                    try (InputStream inputStream = getContentResolver()
                                .openInputStream(Uri.fromFile(new File(img.getImgpath())))) {
                        long size = inputStream.available();
                        float fileObjLength = (float) (size * 1.000000 / (1024 * 1024));
                        if (fileObjLength < 0.1024) {
                            details.add("大小：" + HandleData.hlw(fileObjLength * 1024) + "KB");
                        } else {
                            details.add("大小：" + HandleData.hlw(fileObjLength) + "MB");
                        }
                    } catch (Exception e) {
                    }
                }
            } else {
                //从图片路径
                String path = getIntent().getStringExtra("imgpath");
                // A path image has no stored date, so the current time is shown.
                mEditTime.setText("日期：" + TimeUtils.getCurrentTimeByDate(new Date()));
                name = path;
                // Glide loads the path for the preview, while the editor is opened on the same
                // path.
                Glide.with(this).load(path).into(mEditLook);
                ImgEditSDK.Edit(this, path, new ImgEditSDK.OnEditCallback() {
                    @Override
                    public void result(boolean success, Bitmap bitmap) {
                        if (success) {
                            editedBitmap = bitmap;
                            mEditLook.setImageBitmap(editedBitmap);
                            editedPath = PinChartApplication.getInstance().saveBitmpToAPPFile(editedBitmap, "方便分享的");
                            details.clear();
                            try (InputStream inputStream = getContentResolver()
                                        .openInputStream(Uri.fromFile(new File(editedPath)))) {
                                long size = inputStream.available();
                                float fileObjLength = (float) (size * 1.000000 / (1024 * 1024));
                                if (fileObjLength < 0.1024) {
                                    details.add("大小：" + HandleData.hlw(fileObjLength * 1024) + "KB");
                                } else {
                                    details.add("大小：" + HandleData.hlw(fileObjLength) + "MB");
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            ToastUtil.warning("出错了");
                        }
                    }
                });
                // As in the database branch, details is assigned only after the editor is
                // launched, and the callback above clears it.
                details = new ArrayList<>();
                try (InputStream inputStream = getContentResolver()
                            .openInputStream(Uri.fromFile(new File(path)))) {
                    long size = inputStream.available();
                    float fileObjLength = (float) (size * 1.000000 / (1024 * 1024));
                    if (fileObjLength < 0.1024) {
                        details.add("大小：" + HandleData.hlw(fileObjLength * 1024) + "KB");
                    } else {
                        details.add("大小：" + HandleData.hlw(fileObjLength) + "MB");
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mEditDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup only lists the lines in details, so the menu choice is ignored.
                Pop_tools.showPopupMenu(Edit.this, mEditDetail, details, new Pop_tools.Onpoptener() {
                    @Override
                    public void result(boolean choice, MenuItem menuItem) {

                    }
                });
            }
        });
        // The share and review buttons are wired after the load block, so they respond even if
        // loading failed.
        mEditShare = findViewById(R.id.edit_share);
        mEditReview = findViewById(R.id.edit_review);
        mEditShare.setOnClickListener(this);
        mEditReview.setOnClickListener(this);
    }

    /**
     * Title clicks have no action.
     */
    @Override
    public void onTitleClick(View view) {

    }

    /**
     * The title-bar back button leaves without saving. The edited copy is deleted first so it does
     * not stay in app storage.
     */
    @Override
    public void onBackClick(View view) {
        if (editedPath != null) {
            FileUtils.delete_File(editedPath);
        }
        finish();
    }

    /**
     * The title-bar menu saves. The loading overlay is shown on the UI thread, then save_op runs
     * on the background executor.
     */
    @Override
    public void onMenuClick(View view) {
        Chu_Loading.set(Color.BLACK, 0, "正在保存...");
        Chu_Loading.setBaccolor(true, 0);
        Chu_Loading.getInstance(this).show();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // On success, finish and dismiss run through runOnUiThread. On failure the overlay
                // is dismissed from the background thread and the activity stays open.
                if (save_op()) {
                    ToastUtil.success("保存成功");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            Chu_Loading.getInstance(Edit.this).dismiss();
                        }
                    });
                } else {
                    Chu_Loading.getInstance(Edit.this).dismiss();
                }
            }
        });
    }

    /**
     * Returns true only when the bitmap was written (a non-empty path) and insertData did not
     * return -1. Each branch stops at the first failure.
     */
    private boolean save_op() {
        if (img != null) {
            // For a database image, editedBitmap is written under the stored base name. The record
            // then gets the current time and is passed back to insertData.
            if (PinChartApplication.getInstance().saveBitmpToAPPFile(editedBitmap, name).isEmpty()) {
                return false;
            }
            img.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
            return PinChartApplication.getInstance().insertData(img) != -1;
        } else {
            // For a path image, the file is named after the current time. A new Img record is
            // built with a "截图" title and the "未分类" type, pointing at the written file.
            String path = PinChartApplication.getInstance()
                    .saveBitmpToAPPFile(editedBitmap, TimeUtils.getCurrentTimeByDate(new Date()));
            if (path.isEmpty()) {
                return false;
            }
            img = new Img();
            img.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
            img.setTitle("截图" + TimeUtils.getCurrentTimeByDate(new Date()));
            img.setType("未分类");
            img.setImgpath(path);
            return PinChartApplication.getInstance().insertData(img) != -1;
        }
    }

    /**
     * Both buttons resolve their source the same way: editedPath if an edit succeeded, else the
     * record's path, else name, which then holds the raw path.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_share:
                if (editedPath == null) {
                    if (img != null) {
                        PinChartApplication.getInstance().Share_img(this, img.getImgpath());
                    } else {
                        PinChartApplication.getInstance().Share_img(this, name);
                    }
                } else {
                    PinChartApplication.getInstance().Share_img(this, editedPath);

                }
                break;
            case R.id.edit_review:
                // With no edit yet, the editor opens on the source image. After an edit it opens
                // on editedPath, so edits build on each other, and each result overwrites it.
                if (editedPath == null) {
                    // When there is no record, name still holds the original intent path, so the
                    // editor gets a real file path.
                    ImgEditSDK.Edit(this, img != null ? img.getImgpath() : name, new ImgEditSDK.OnEditCallback() {
                        @Override
                        public void result(boolean success, Bitmap bitmap) {
                            if (success) {
                                editedBitmap = bitmap;
                                mEditLook.setImageBitmap(editedBitmap);
                                editedPath = PinChartApplication.getInstance().saveBitmpToAPPFile(editedBitmap, "方便分享的");
                                details.clear();
                                try (InputStream inputStream = getContentResolver()
                                            .openInputStream(Uri.fromFile(new File(editedPath)))) {
                                    long size = inputStream.available();
                                    // This is the same MB figure and the same 0.1024 threshold as
                                    // above.
                                    float fileObjLength = (float) (size * 1.000000 / (1024 * 1024));
                                    if (fileObjLength < 0.1024) {
                                        details.add("大小：" + HandleData.hlw(fileObjLength * 1024) + "KB");
                                    } else {
                                        details.add("大小：" + HandleData.hlw(fileObjLength) + "MB");
                                    }
                                } catch (Exception e) {
                                }
                            } else {
                                ToastUtil.warning("出错了");
                            }
                        }
                    });
                } else {
                    ImgEditSDK.Edit(this, editedPath, new ImgEditSDK.OnEditCallback() {
                        @Override
                        public void result(boolean success, Bitmap bitmap) {
                            if (success) {
                                editedBitmap = bitmap;
                                mEditLook.setImageBitmap(editedBitmap);
                                editedPath = PinChartApplication.getInstance().saveBitmpToAPPFile(editedBitmap, "方便分享的");
                                details.clear();
                                try (InputStream inputStream = getContentResolver()
                                            .openInputStream(Uri.fromFile(new File(editedPath)))) {
                                    long size = inputStream.available();
                                    float fileObjLength = (float) (size * 1.000000 / (1024 * 1024));
                                    if (fileObjLength < 0.1024) {
                                        details.add("大小：" + HandleData.hlw(fileObjLength * 1024) + "KB");
                                    } else {
                                        details.add("大小：" + HandleData.hlw(fileObjLength) + "MB");
                                    }
                                } catch (Exception e) {
                                }
                            } else {
                                ToastUtil.warning("出错了");
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * This starts at 0, so the first back press always exceeds the timeout and shows the dialog.
     */
    private long backPressedTime;// 上次点击的时间
    private static final int EXIT_TIMEOUT = 2000; // 定义超时时间2s

    /**
     * Two presses within EXIT_TIMEOUT leave through the normal back handling. A press at time t
     * shows the dialog and records t; a second press at t + 1500 ms is not above 2000, so it calls
     * super. A press at t + 2500 ms shows the dialog again.
     */
    @Override
    public void onBackPressed() {
        if ((System.currentTimeMillis() - backPressedTime) > EXIT_TIMEOUT) {
            backPressedTime = System.currentTimeMillis();
            tips_op();// 提示
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The dialog offers to save before leaving. Confirm repeats the menu's save-and-finish flow.
     * Cancel discards the edited copy and finishes.
     */
    private void tips_op() {
        YYSDK.getInstance().showSure(this, "提示", "是否退出保存？", "取消", "确定",
                true, true, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //保存
                        Chu_Loading.set(Color.BLACK, 0, "正在保存...");
                        Chu_Loading.setBaccolor(true, 0);
                        Chu_Loading.getInstance(Edit.this).show();
                        // save_op runs off the UI thread. finish and the overlay dismissal are
                        // posted back only on success.
                        BackgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (save_op()) {
                                    ToastUtil.success("保存成功");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                            Chu_Loading.getInstance(Edit.this).dismiss();
                                        }
                                    });
                                } else {
                                    Chu_Loading.getInstance(Edit.this).dismiss();
                                }
                            }
                        });
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        // editedPath is null when no edit succeeded, and then there is no copy to
                        // delete.
                        if (editedPath != null) {
                            FileUtils.delete_File(editedPath);
                        }
                        finish();
                    }
                });
    }
}
