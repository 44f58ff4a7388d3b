/*
 * Shows every stored Img record in a three-column grid and lets the user select images to share,
 * save to the system gallery, or delete. Records are loaded on a background thread, mapped into a
 * parallel list of grid items, and handed to the adapter on the UI thread. Grid positions are used
 * directly as indexes into imgList, so both lists must stay in the same order. Selected record ids
 * live in idlist, filled by the row checkboxes or the select-all box and cleared after a delete or
 * when the bottom action bar is dismissed.
 */
package com.selvobex.pinchart.Page.Imgs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chu.mylibrary.Enity.Chu_Recyle01;
import com.chu.mylibrary.ToolsView.Chu_Loading;
import com.chu.mylibrary.Utils01.DefaultItemDecoration;
import com.chu.mylibrary.tools.FileUtils;
import com.selvobex.pinchart.AD.ADSDK;
import com.selvobex.pinchart.Enity.Img;
import com.selvobex.pinchart.Handle.HandleData;
import com.selvobex.pinchart.PinChartApplication;
import com.selvobex.pinchart.R;
import com.selvobex.pinchart.Tools.Imgs_Adapter;
import com.selvobex.pinchart.Utils.BaseActivity;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class Look extends BaseActivity implements View.OnClickListener, TitleBarView.onItemClickListener {
    /**
     * Two seconds: a second back press inside this window leaves the screen even while the action
     * bar is showing.
     */
    private static final int EXIT_TIMEOUT = 2 * 1000;
    /**
     * Time of the last back press that opened a new window; it starts at 0, so the first press
     * always opens one.
     */
    private long backPressedTime;
    private boolean symbol;
    private RecyclerView mLookCustom;
    private TitleBarView mLookTitlebar;
    /**
     * Grid items built by init_list, one per record and in the same order as imgList.
     */
    private List<Chu_Recyle01> list;
    private List<Img> imgList;
    private Imgs_Adapter mAdapter;
    private CheckBox mImgsAll;
    private Button mImgsDelete;
    private Button mImgsShare;
    private Button mImgsLocal;
    private CheckBox mLookIsBrowse;
    /**
     * Ids of the selected records; a set, so ticking the same image twice keeps a single entry.
     * isall_op may replace this instance.
     */
    private Set<Long> idlist = new HashSet<>();
    private LinearLayout mImgsLin01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imgs_look);
        init();
    }

    public void init() {
        mLookTitlebar = findViewById(R.id.look_titlebar);
        mLookCustom = findViewById(R.id.look_custom);
        mImgsLin01 = findViewById(R.id.imgs_lin01);
        mImgsLocal = findViewById(R.id.imgs_local);
        mImgsLocal.setOnClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mLookCustom.setLayoutManager(gridLayoutManager);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(2131100001), HandleData.dp(10), HandleData.dp(10),99);
        mLookCustom.addItemDecoration(itemDecoration);

        // The adapter starts with an empty list so the grid can attach at once; the real items
        // arrive through setData once the background load finishes.
        list =new ArrayList<>();
        mAdapter = new Imgs_Adapter(this,list);
        mLookCustom.setAdapter(mAdapter);
        //刷新图片数据列表
        Chu_Loading.getInstance(Look.this).show();
        // The query and the mapping run off the main thread; the adapter update and the dismissal
        // of the loading dialog are posted back with runOnUiThread.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                imgList = PinChartApplication.getInstance().queryAll(Img.class);
                Log.d("测试", "测试qqqq在此"+imgList.size());
                // init_list assigns a new list object, so the adapter only sees the loaded items
                // through the setData call below, not through the list given to its constructor.
                init_list();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setData(list,false,false);
                        Chu_Loading.getInstance(Look.this).dismiss();
                    }
                });
            }
        });
        mAdapter.setClick(new Imgs_Adapter.onChu_Recyle01Listner() {
            @Override
            public void click(int position) {
                // The persisted is_browse flag, set by the look_isBrowse checkbox, chooses the
                // target: Browse receives the grid position, Edit receives the record id.
                if (PinChartApplication.getInstance().getBooleanData("is_browse")){
                    Intent intent = new Intent(Look.this,Browse.class);
                    intent.putExtra("position",position);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(Look.this, Edit.class);
                    // The grid position is used as an index into imgList, which relies on both
                    // lists being in the same order.
                    intent.putExtra("imgid", imgList.get(position).getId());
                    startActivity(intent);
                }
            }



            @Override
            //勾选还是反选
            public void checkclick(boolean isChecked, int position) {
                if (isChecked){
                    // Selection is tracked by record id; removing an id that is not in the set
                    // leaves it unchanged.
                    idlist.add(imgList.get(position).getId());
                }else {
                    idlist.remove(imgList.get(position).getId());
                }
            }

            @Override
            public void longclick() {
                // Slides the action bar up from one of its own heights below its resting place (Y
                // goes from 1.0 to 0.0 relative to itself).
                TranslateAnimation ctrlAnimation = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                ctrlAnimation.setDuration(400);
                // The bar appears and starts its 400 ms slide 1000 ms after the long press.
                mImgsLin01.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mImgsLin01.setVisibility(View.VISIBLE);
                        mImgsLin01.startAnimation(ctrlAnimation);
                    }
                }, 1000);
            }
        });
        mImgsAll = findViewById(R.id.imgs_all);
        mImgsDelete = findViewById(R.id.imgs_delete);
        mImgsShare = findViewById(R.id.imgs_share);
        // Unchecking select-all also clears every single selection, because isall_op(false)
        // empties idlist.
        mImgsAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isall_op(isChecked);
            }
        });
        mImgsDelete.setOnClickListener(this);
        mImgsShare.setOnClickListener(this);
        mLookTitlebar.setOnItemClickListener(this);
        mLookIsBrowse = findViewById(R.id.look_isBrowse);
        mLookIsBrowse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PinChartApplication.getInstance().setBooleanData("is_browse",isChecked);
            }
        });
    }

    private void init_list() {
        // Each record becomes a grid item carrying its image path and two empty strings; every
        // call builds a fresh list.
        list = imgList.stream().map(img -> new Chu_Recyle01(img.getImgpath(), "", "")).collect(Collectors.toList());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgs_local:
                tolocal_op();
                break;
            case R.id.imgs_delete:
                delete_op();
                break;
            case R.id.imgs_share:
                // Sharing accepts 1 to 9 selected images; for example, selecting 10 shows a
                // warning and nothing is shared.
                if (idlist.size()==0){
                    ToastUtil.warning("请选择分享的图片");
                }else if (idlist.size()>9){
                    ToastUtil.warning("不能分享超过九张的图片");
                }else {
                    // Paths are collected in imgList order, not in the order the images were
                    // ticked.
                    List<String> collect = imgList.stream().filter(img -> idlist.contains(img.getId())).map(img -> img.getImgpath()).collect(Collectors.toList());
                    PinChartApplication.getInstance().Share_imgs(this,collect);
                }
                break;
        }
    }

    /**
     * Saves the selected images to the gallery. If ADSDK.mIsGDT is set, the save runs directly
     * with notice_symbol ending up true. Otherwise more than 3 images with notice_symbol false
     * first asks the user to watch an ad. More than 3 with the flag true saves and then resets it
     * to false. Three or fewer saves and leaves the flag as it was.
     */
    private void tolocal_op() {
        if (idlist.size()==0){
            ToastUtil.warning("请选择图片！");
            return;
        }
        //来自广点通
        if (ADSDK.mIsGDT){
            notice_op(true);
        }else {
            Boolean noticeSymbol = PinChartApplication.getInstance().getBooleanData("notice_symbol");
            // Example: 5 selected with notice_symbol false opens the dialog; 5 selected with it
            // true saves at once; 2 selected always saves at once.
            if (idlist.size()>3){
                if (!noticeSymbol){
                    YYSDK.getInstance().showSure(Look.this, "温馨提示", "为了更好的激励程序员，一次性保存超过3张图片到本地，需要看一次广告视频。", "取消", "没问题", true, true, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            ADSDK.getInstance().showAD(PinChartApplication.getContext(), false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean isclick) {
                                    // The flag is set true here but notice_op(false) writes false
                                    // when it finishes, so one ad unlocks only this one bulk save.
                                    // The isclick value is not consulted.
                                    PinChartApplication.getInstance().setBooleanData("notice_symbol",true);
                                    ToastUtil.info("感谢支持！");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            notice_op(false);
                                        }
                                    });

                                }
                            });
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            ToastUtil.info("没事儿，我可以慢慢保存的！");
                        }
                    });
                }else {
                    notice_op(false);
                }
            }else {
                notice_op(noticeSymbol);
            }
        }
    }

    /**
     * Shows a loading dialog, then passes each selected path to noticSystem on a background
     * thread. A failure on one path is logged and the loop moves on to the next. When done it
     * reports the result and stores noticeSymbol as notice_symbol.
     */
    private void notice_op(final boolean noticeSymbol) {
        Chu_Loading.set(Color.BLACK, 0, "正在操作...");
        Chu_Loading.setBaccolor(true, 0);
        Chu_Loading.getInstance(Look.this).show();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<String> collect = imgList.stream().filter(img -> idlist.contains(img.getId())).map(img -> img.getImgpath()).collect(Collectors.toList());
                // A one-element array holds the count because the inner Runnable can only capture
                // effectively final variables, and it reads the count after the loop.
                final int[] saved = {0};
                for (String s : collect) {
                    try {
                        PinChartApplication.getInstance().noticSystem(s);
                        saved[0]++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissal and the toast run after a 10 ms delay on the main thread; the
                        // success toast appears when at least one file went through.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Chu_Loading.getInstance(Look.this).dismiss();
                                // Example: 3 of 4 paths passing gives the success toast; 0 of 4
                                // gives the failure toast.
                                if (saved[0] == 0) {
                                    ToastUtil.err("保存失败！");
                                } else {
                                    ToastUtil.success("通知成功！快去查看本地图库吧");
                                }
                                PinChartApplication.getInstance().setBooleanData("notice_symbol",noticeSymbol);
                            }
                        }, 10);
                    }
                });
            }
        });
    }

    /**
     * After confirmation, deletes each selected file, skipping any file whose deletion throws. It
     * then removes the records by id and, after a 188 ms delay on the main thread, reloads the
     * grid and resets the selection.
     */
    private void delete_op() {
        if (idlist.size()==0){
            ToastUtil.warning("没有要删除的图片");
            return;
        }
        YYSDK.getInstance().showSure(this, "是否删除这些图片", "图片删除后，无法找回，请谨慎删除！", "取消", "确定", true, true, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                Chu_Loading.getInstance(Look.this).show();
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<String> collect = imgList.stream().filter(img -> idlist.contains(img.getId())).map(img -> img.getImgpath()).collect(Collectors.toList());
                        for (String s : collect) {
                            try {
                                FileUtils.delete_File(s);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Records are removed for every selected id, including those whose file
                        // deletion failed.
                        PinChartApplication.getInstance().deleteById(idlist);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reloading from the store rebuilds imgList and list
                                        // together, so grid positions match record indexes again.
                                        imgList = PinChartApplication.getInstance().queryAll(Img.class);
                                        init_list();
                                        mAdapter.setData(list,false,false);
                                        idlist.clear();
                                        mImgsLin01.setVisibility(View.GONE);
                                        Chu_Loading.getInstance(Look.this).dismiss();
                                    }
                                }, 188);
                            }
                        });
                    }
                });
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
        }

    /**
     * Checking select-all replaces idlist with a new set holding every record's id, so later
     * single toggles edit that set. Unchecking empties it. The boolean passed to setData differs
     * between the two cases.
     */
    private void isall_op(boolean isCheck) {
        if (!isCheck){
            idlist.clear();
            mImgsAll.setText("全选");
            mAdapter.setData(list,false);
        }else {
            mImgsAll.setText("取消全选");
            idlist = imgList.stream().map(img -> img.getId()).collect(Collectors.toSet());
            mAdapter.setData(list,true);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // The checkbox is only ever checked here, never unchecked; its listener writes the same
        // value back to is_browse.
        if (PinChartApplication.getInstance().getBooleanData("is_browse"))
            mLookIsBrowse.setChecked(true);
        if (symbol){
            symbol=true;
            return;
        }
        Log.d("测试","测试在此kkkk加载");
        // Sends the current list to the adapter again; if the background load has not yet
        // finished, this is still the empty starting list.
        mAdapter.setData(list);
    }

    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: a press at 0 ms with the bar visible hides it; another at 1500 ms falls into
        // the else branch and leaves; one at 2500 ms counts as a new first press.
        if (currentTimeMillis - backPressedTime > EXIT_TIMEOUT) {
            backPressedTime = currentTimeMillis;
            if (mImgsLin01.getVisibility()==View.VISIBLE) {
                mAdapter.setData(list, false, false);
                idlist.clear();
                mImgsLin01.setVisibility(View.GONE);
                // If select-all was checked, unchecking it fires its listener, which runs
                // isall_op(false) as well.
                mImgsAll.setChecked(false);
            }else
                super.onBackPressed();
        } else {
            // 调用super.onBackPressed()退出app
            super.onBackPressed();
        }
    }

    @Override
    public void onBackClick(View view) {
        // The title-bar back button finishes at once, without the action-bar check that
        // onBackPressed makes.
        finish();
    }

    @Override
    public void onMenuClick(View view) {

    }

    @Override
    public void onTitleClick(View view) {

    }
}
