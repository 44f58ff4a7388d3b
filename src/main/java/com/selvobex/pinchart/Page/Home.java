/*
 * Home screen fragment for a screenshot tool. It sets up three feature tiles (a screenshot
 * gallery, a device image picker leading to an editor, and PDF-to-image conversion) and a floating
 * ball whose menu can take a region screenshot or return home. It also keeps screenshots pinned as
 * floating images, stored as a JSON list of Img under the key "GPICS". Screenshots go through
 * save_op(Bitmap, String), which inserts a database row, appends to that list and shows the image.
 * A use counter "piccount" against a random threshold decides when an ad is shown before a
 * screenshot.
 */
package com.selvobex.pinchart.Page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chu.mylibrary.CustomView.MySwitchView;
import com.chu.mylibrary.CustomView.MyTexttview01;
import com.chu.mylibrary.Enity.Recyle01;
import com.chu.mylibrary.Utils01.DefaultItemDecoration;
import com.chu.mylibrary.Utils01.TimeUtils;
import com.chu.mylibrary.adapter.Recyle_Adapter01;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huxq17.floatball.libarary.FloatBallManager;
import com.huxq17.floatball.libarary.menu.MenuItem;
import com.selvobex.pinchart.AD.ADSDK;
import com.selvobex.pinchart.AD.FirstActivity;
import com.selvobex.pinchart.Enity.Img;
import com.selvobex.pinchart.Handle.HandleData;
import com.selvobex.pinchart.Handle.HandleFunction01;
import com.selvobex.pinchart.Page.Imgs.Edit;
import com.selvobex.pinchart.Page.Imgs.Look;
import com.selvobex.pinchart.Page.Imgs.ToPNG;
import com.selvobex.pinchart.PinChartApplication;
import com.selvobex.pinchart.R;
import com.selvobex.pinchart.Utils.FinalData;
import com.selvobex.pinchart.Utils.FloatManger;
import com.selvobex.pinchart.Utils.RandomUtil;
import com.youyi.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.youyi.imgsdklibrary.data.ImageBean;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyscreencutlibrary.SDK.YYScreenCutSDK;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Home extends Fragment implements MySwitchView.onItemClickListener, TitleBarView.onItemClickListener {
    private TitleBarView mHomeTitlebar;
    private MyTexttview01 mHomeTips;
    private MySwitchView mHomeSw1;
    private RecyclerView mHomeFunction;
    /**
     * Filled by addmenuitem and handed to FloatBallManager in init; it is cleared first so
     * repeated init calls do not stack duplicate menu entries.
     */
    private List<MenuItem> menuItems = new ArrayList<>();
    /**
     * In-memory copy of the pinned-image list; it is reparsed from the "GPICS" string on each use
     * instead of being trusted between calls.
     */
    private List<Img> gpics;
    /**
     * Path of the image most recently saved by save_op(Bitmap, String).
     */
    private String imgpaths;
    /**
     * Looked up through the application context in the constructor, so it is available before the
     * fragment is attached.
     */
    private Vibrator mVibrator;
    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    public Home() {
        mVibrator = (Vibrator) PinChartApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means layout parameters declared on the root of
        // R.layout.home are not applied from the container.
        return inflater.inflate(R.layout.home, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs on every activity creation, but pinned images are restored only while
        // FinalData.isFirst is still false; the flag is set first so later recreations skip the
        // restore.
        init();
        if (!FinalData.isFirst) {
            FinalData.isFirst = true;
            init_guding();
        }


    }

    /**
     * 初始化固定图片
     */
    private void init_guding() {

        // A stored string of exactly one character is taken as "no list" and gives an empty
        // ArrayList; any other value must be a JSON array of Img or Gson parsing fails.
        gpics = PinChartApplication.getInstance().getStringData("GPICS").length() == 1 ? new ArrayList<Img>() : new Gson().fromJson(PinChartApplication.getInstance().getStringData("GPICS"), new TypeToken<List<Img>>() {
        }.getType());
        // index counts only images actually shown, so floating positions stay consecutive. If the
        // second of three entries has lost its file, the remaining two get positions 0 and 1.
        int index = 0;
        Iterator<Img> iterator = gpics.iterator();
        while (iterator.hasNext()) {
            Img img = iterator.next();
            if (!new File(img.getImgpath()).exists()) {
                // Dropping entries whose file is gone changes only the in-memory list; the "GPICS"
                // string is not rewritten here.
                iterator.remove();
            } else {
                FloatManger.showimgs(PinChartApplication.getContext(),
                        img.getId(), BitmapFactory.decodeFile(img.getImgpath()), img.getImgpath(), index);
                index++;
            }
        }
    }

    /**
     * 初始化
     */
    private void init() {
        // Views are found through the activity, which works because the fragment's view is already
        // attached by onActivityCreated.
        mHomeTitlebar = getActivity().findViewById(R.id.home_titlebar);
        mHomeTips = getActivity().findViewById(R.id.home_tips);
        mHomeSw1 = getActivity().findViewById(R.id.home_sw1);
        mHomeFunction = getActivity().findViewById(R.id.home_function);
        mHomeSw1.setOnItemClickListener(this);

        // The tip stays visible until the user taps text containing "知道了", which hides it and
        // stores "tips01" so later launches start with it gone.
        if (!PinChartApplication.getInstance().getBooleanData("tips01")) {
            mHomeTips.setVisibility(View.VISIBLE);
        } else {
            mHomeTips.setVisibility(View.GONE);
        }
        mHomeTips.setNewclick(new MyTexttview01.OnclickColorTextListner() {
            @Override
            public void newTextClick(String str) {
                if (str.contains("知道了")) {
                    mHomeTips.setVisibility(View.GONE);
                    PinChartApplication.getInstance().setBooleanData("tips01", true);
                }
            }

            @Override
            public void newTextClick02(String str) {

            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mHomeFunction.setLayoutManager(gridLayoutManager);
        // Grid spacing of 15dp each way comes from HandleData.dp.
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.luo_write),
                HandleData.dp(15), HandleData.dp(15), 99);
        mHomeFunction.addItemDecoration(itemDecoration);
        List<Recyle01> datas = new ArrayList<>();
        // The order of these three entries fixes the tile positions 0, 1 and 2 used by the click
        // switch below; reordering them changes which action each tile runs.
        datas.add(new Recyle01("截图图库", R.drawable.pics, 1L));
        datas.add(new Recyle01("本地图库", R.drawable.sys_pics, 1L));
        datas.add(new Recyle01("pdf转图片", R.drawable.topic, 1L));
        final Recyle_Adapter01 mAdapter = new Recyle_Adapter01(getActivity(), datas, true, R.drawable.bianhua01);
        mAdapter.set_linsize(110);
        mAdapter.textcolor(0, Color.WHITE);
        mHomeFunction.setAdapter(mAdapter);
        mAdapter.setClick(new Recyle_Adapter01.onRecyle01Listner() {
            @Override
            public void click(int position) {
                // Positions 0 to 2 open the screenshot gallery, the image picker and the PDF
                // picker respectively.
                switch (position) {
                    case 0:
                        HandleFunction01.Jump_Common(getActivity(), Look.class);
                        break;
                    case 1:
                        choose_grallery();
                        break;
                    case 2:
                        choose_file();
                        break;
                    case 3:
                        tips_free();
                        break;
                }
            }

            @Override
            public void longclick() {
                // A long click re-sets the same list on the adapter with both flags passed as
                // false.
                mAdapter.setData(datas, false, false);
            }

            @Override
            public void checkclick(boolean isCheck, int position) {

            }
        });
        // Menu items must exist before initSinglePageFloatball, since the list is passed to it;
        // the style and menu size are set before init for the same reason.
        addmenuitem(getActivity());
        FloatBallManager.style(getActivity(), 60,
                new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.floatball)));
        FloatBallManager.setMenusize_(45);
        FloatBallManager.initSinglePageFloatball(getActivity(), true, true, menuItems);
        mHomeTitlebar.setOnItemClickListener(this);

    }

    /**
     * 选择本地文件
     */
    private void choose_file() {
        // Without storage access a confirmation dialog is shown first; confirming goes straight to
        // the picker and cancelling does nothing.
        if (!YYPerUtils.hasSD()) {
            YYSDK.getInstance().showSure(getActivity(), "是否允许我们获取存储权限", "为了正常使用pdf转图片功能，我们需要获取存储权限。",
                    "取消", "确定", true, true, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            choose_file(1);
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            choose_file(1);
        }

    }


    private void choose_file(int chose) {
        // The picker allows up to chose files and is filtered by the "pdf" argument; results
        // arrive in result, which handles an empty list with a warning toast.
        YYPickSDK.getInstance(getActivity()).choseFileList(chose, true, new YYPickSDK.OnPickListener() {
            @Override
            public void result(boolean isSuccess, String msg, final List<String> pathList) {
                // Only the first selected path is converted, even if more were returned.
                if (pathList.size() != 0) {
                    LoadingDialog.show(getActivity(), LoadingDialog.DialogType.CENTER, false, "加载中");
                    // Kept here: the fragment may be detached (screen left or rotated) before the
                    // conversion ends.
                    final Activity activity = getActivity();
                    // Page rendering and database inserts run on a background thread while a
                    // non-cancelable loading dialog blocks the screen.
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            final List<String> paths = HandleData.pdfToBitmap(activity, new File(pathList.get(0)));
                            // Every page of one conversion shares this name. If
                            // count02("pdfcount") returns 3, each page row gets data01 "pdf3".
                            final String pdfName = "pdf" + HandleData.count02("pdfcount");
                            for (String path : paths) {
                                save_op(path, pdfName);
                            }
                            // The callback uses the activity captured earlier rather than
                            // getActivity(), which may return null by the time conversion ends.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.hidden();
                                    Intent intent = new Intent(activity, ToPNG.class);
                                    // If the fragment has been detached, getActivity() is null and
                                    // the instanceof test is false, so NEW_TASK is added.
                                    if (!(getActivity() instanceof Activity)) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    // The same name stored in data01 of each page row is passed to
                                    // ToPNG as the "pdfname" extra.
                                    intent.putExtra("pdfname", pdfName);
                                    activity.startActivity(intent);
                                }
                            });
                        }
                    });
                } else {
                    ToastUtil.warning("没有选择文件路径");
                }
            }
        }, "pdf");

    }

    /**
     * 保存截图并保存数据库
     *
     * @param bitmap
     */
    private Long save_op(Bitmap bitmap, String path) {
        String imgPath = "";
        if (path == null) {
            imgPath = PinChartApplication.getInstance().saveBitmpToAPPFile(bitmap, TimeUtils.getCurrentTimeByDate(new Date()));
        } else {
            imgPath = path;
        }
        Img img = new Img();
        img.setImgpath(imgPath);
        img.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
        img.setTitle("截图" + TimeUtils.getCurrentTimeByDate(new Date()));
        img.setType("未分类");
        Long id = PinChartApplication.getInstance().insertData(img);
        img.setId(id);
        // The list is reread from storage instead of reusing gpics, so entries appended since
        // init_guding are kept when it is written back.
        gpics = PinChartApplication.getInstance().getStringData("GPICS").length() == 1 ? new ArrayList<Img>() : new Gson().fromJson(PinChartApplication.getInstance().getStringData("GPICS"), new TypeToken<List<Img>>() {
        }.getType());
        gpics.add(img);
        PinChartApplication.getInstance().setStringData("GPICS", new Gson().toJson(gpics));
        this.imgpaths = imgPath;
        Log.d("测试", "测试在此" + new Gson().toJson(img) + "个图片");
        FloatManger.showimgs(PinChartApplication.getContext(),
                id, bitmap, imgpaths, gpics.size() - 1);
        return id;
    }

    /**
     * 保存图片路径到数据库
     *
     * @param path
     * @param title
     */
    private void save_op(String path, String title) {
        Img img = new Img();
        img.setTime(TimeUtils.getCurrentTimeByDate(new Date()));
        img.setTitle("截图" + TimeUtils.getCurrentTimeByDate(new Date()));
        img.setType("未分类");
        img.setImgpath(path);
        img.setData01(title);
        PinChartApplication.getInstance().insertData(img);
    }

    /**
     * 提示悬浮球权限
     */
    private void tips_free() {
        // Without overlay permission, confirming only opens the permission page; the screenshot is
        // not taken afterwards.
        if (!FloatManger.hasOp()) {
            YYSDK.getInstance().showSure(getActivity(), "是否打开悬浮球权限", "为了正常使用截图固定功能，我们需要获取悬浮球权限。",
                    "取消", "确定", false, true, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            //跳转到对应的权限页面
                            FloatManger.openOp();
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            ToastUtil.warning("好吧");
                        }
                    });
        } else {
            free_cutop();
        }
    }

    @Override
    public void onTitleClick(View title) {

    }

    @Override
    public void onBackClick(View leftBack) {

    }

    @Override
    public void onItemClick(View item) {
    }

    /**
     * Called when the floating-ball switch changes, and the choice is kept under "float01".
     */
    @Override
    public void onChecked(boolean isChecked) {
        if (isChecked) {
            if (!FloatManger.hasOp()) {
                YYSDK.getInstance().showSure(getActivity(), "是否打开悬浮球权限", "为了正常使用悬浮球的截图功能，我们需要获取悬浮球权限。",
                        "取消", "确定", false, true, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                //跳转到对应的权限页面
                                FloatManger.openOp();
                                //保存打开状态
                                PinChartApplication.getInstance().setBooleanData("float01", true);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                ToastUtil.warning("好吧");
                            }
                        });
            } else {

                FloatBallManager.show(getActivity());
                //保存打开状态
                PinChartApplication.getInstance().setBooleanData("float01", true);
            }
        } else {
            // Turning the switch off hides the ball immediately and stores false, so onResume
            // leaves it hidden.
            FloatBallManager.hide();
            //保存打开状态
            PinChartApplication.getInstance().setBooleanData("float01", false);
        }
    }

    private void addmenuitem(final Context context) {
        menuItems.clear();
        // Labels and icons are matched by index, so both lists must have the same length; action
        // dispatches on the label text, so renaming a label without updating its case leaves that
        // item doing nothing.
        final List<String> items = new ArrayList<>();
        items.add("截图");
        items.add("回首页");
        final int[] icons = {R.drawable.free, R.drawable.gohome};
        for (int i = 0; i < items.size(); i++) {
            Drawable drawable = ContextCompat.getDrawable(context, icons[i]);
            final int finalI = i;
            MenuItem item = new MenuItem(drawable) {
                @Override
                public void action() {
                    switch (items.get(finalI)) {
                        case "截图":
                            free_cutop();
                            break;
                        case "回首页":
                            // When FinalData.isapp is false, the string event "销毁" is posted on
                            // the default EventBus before FirstActivity is started through the
                            // application context.
                            if (FinalData.isapp) {
                                ToastUtil.warning("当前在应用内");
                            } else {
                                EventBus.getDefault().post("销毁");

                                HandleFunction01.Jump_Common(PinChartApplication.getContext(), FirstActivity.class);
                            }
                            break;
                    }
                    // The menu is closed after every action, whichever branch ran.
                    FloatBallManager.closeMenu();
                }
            };
            menuItems.add(item);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The title-bar menu icon is hidden when ADSDK.mIsGDT is set or the check version starts
        // with "HW", and shown otherwise.
        if (!ADSDK.mIsGDT) {
            Log.d("测试", "测试在此" + ADSDK.nowCheckVersion);
            if (ADSDK.nowCheckVersion.startsWith("HW")) {
                mHomeTitlebar.showIvMenu(false);
            } else {
                mHomeTitlebar.showIvMenu(true);
            }
        } else {
            mHomeTitlebar.showIvMenu(false);
        }
        // Only a stored "on" state is acted on: the ball is shown if overlay permission still
        // holds, otherwise the stored flag and the switch are reset to off.
        if (PinChartApplication.getInstance().getBooleanData("float01")) {
            if (FloatManger.hasOp()) {
                FloatBallManager.show(getActivity());
                mHomeSw1.setChecked(true);
            } else {
                PinChartApplication.getInstance().setBooleanData("float01", false);
                mHomeSw1.setChecked(false);
            }
        }
    }

    /**
     * 自由截图处理
     */
    private void free_cutop() {
        // A new threshold is drawn on each call, so the same count can lead either way. With
        // piccount 12, a threshold of 20 cuts at once, while a threshold of 11 shows an ad first.
        int i = RandomUtil.getRandomNum(10, 30);
        if (ADSDK.mIsGDT || PinChartApplication.getInstance().getIntegerData("piccount") < i) {
            free_cutop02();
        } else {
                // The counter is reset and the screenshot taken after the ad whatever isSuccess
                // reports.
                ADSDK.getInstance().showAD(PinChartApplication.getContext(), false,
                        new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean isSuccess) {
                                ToastUtil.info("感谢支持！");
                                PinChartApplication.getInstance().setIntegerData("piccount", 0);
                                free_cutop02();
                            }
                        });
        }
    }

    /**
     * Starts a region screenshot. On success it raises "piccount", vibrates for 50 ms if "shake"
     * is enabled, and saves and pins the bitmap; a failed cut does nothing.
     */
    public void free_cutop02() {

        YYScreenCutSDK.getInstance().cutRect(PinChartApplication.getContext(), null, new YYScreenCutSDK.OnCutListener() {
            @Override
            public void result(boolean isSuccess, final Bitmap bitmap) {
                if (isSuccess) {
                    HandleData.count("piccount");

                    if (PinChartApplication.getInstance().getBooleanData("shake")) {
                        mVibrator.vibrate(50);
                    }
                    save_op(bitmap, null);
                }

            }
        });

    }

    @Override
    public void onMenuClick(View title) {
        // Watching the ad resets the screenshot counter and sets "notice_symbol" to true, whether
        // or not isSuccess is true.
        ADSDK.getInstance().showAD(getActivity(), false, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean isSuccess) {
                ToastUtil.info("感谢支持！");
                PinChartApplication.getInstance().setIntegerData("piccount", 0);
                PinChartApplication.getInstance().setBooleanData("notice_symbol", true);
            }
        });

    }

    /**
     * 选择本地图片逻辑
     */
    private void choose_grallery() {
        // Check versions starting with "HW" or "HO" only test READ_EXTERNAL_STORAGE, and
        // confirming opens the picker without requesting anything. Other builds request storage
        // through YYPerUtils.sd and open the picker only if that succeeds.
        if (ADSDK.nowCheckVersion.startsWith("HW") || ADSDK.nowCheckVersion.startsWith("HO")) {
            if (!YYPerUtils.checkHasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
                YYSDK.getInstance().showSure(getActivity(), "是否允许我们获取存储权限", "为了正常使用本地图库选择功能，我们需要获取存储权限",
                        "取消", "确定", true, true, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                choose_grallery(1);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                ToastUtil.info("好吧");
                            }
                        });
            } else {
                choose_grallery(1);
            }
        } else {
            if (!YYPerUtils.hasSD()) {
                YYSDK.getInstance().showSure(getActivity(), "是否允许我们获取存储权限", "为了正常使用本地图库选择功能，我们需要获取存储权限",
                        "取消", "确定", true, true, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                YYPerUtils.sd(new OnPerListener() {
                                    @Override
                                    public void result(boolean isSuccess, String msg) {
                                        if (isSuccess) {
                                            choose_grallery(1);
                                        } else {
                                            ToastUtil.info("权限获取失败");
                                        }
                                    }
                                });
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                ToastUtil.info("好吧");
                            }
                        });
            } else {
                choose_grallery(1);
            }
        }
    }

    /**
     * 选择本地图片
     */
    private void choose_grallery(int chose) {
        // Picked images are handled with the app's files directory, with a trailing slash, as the
        // target folder; on success only the first image's path goes to Edit as "imgpath", and a
        // failed pick is ignored.
        YYImgSDK.getInstance(getActivity()).chosePic(PinChartApplication.getContext().getFilesDir() + "/", false, chose, new YYImgSDK.OnPicListener() {
            @Override
            public void result(boolean isSuccess, String msg, List<ImageBean> imgpathList) {
                if (isSuccess) {
                    //去编辑
                    Intent intent = new Intent(getActivity(), Edit.class);
                    if (!(getActivity() instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("imgpath", imgpathList.get(0).getImagePath());
                    getActivity().startActivity(intent);
                }

            }
        });

    }

    /**
     * Callback shape carrying a success flag and the resulting bitmap.
     */
    public interface OnBitmapListener {

        void result(boolean isSuccess, Bitmap bitmap);

    }
}
