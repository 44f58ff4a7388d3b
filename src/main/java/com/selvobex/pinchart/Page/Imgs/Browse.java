/*
 * Shows every stored Img as a swipeable full-screen page. init reads all rows on a background
 * thread and init_set maps them to file paths. Back on the main thread it builds the pager, the
 * indicator and a page-change listener that fills the date label and the size lines in details for
 * the page on screen. bitmapEnities and itemList stay index-aligned, and path follows the selected
 * page so the menu button shares that file. Tapping a page drops it from both lists and resets the
 * pager to page 0.
 */
package com.selvobex.pinchart.Page.Imgs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chu.mylibrary.CustomView.svprogresshud.SVProgressHUD;
import com.selvobex.pinchart.CustomView.YStickIndicator;
import com.selvobex.pinchart.Enity.Img;
import com.selvobex.pinchart.Handle.HandleData;
import com.selvobex.pinchart.PinChartApplication;
import com.selvobex.pinchart.R;
import com.selvobex.pinchart.Tools.Pop_tools;
import com.selvobex.pinchart.Utils.BaseActivity;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class Browse extends BaseActivity implements TitleBarView.onItemClickListener {

    private TitleBarView mBrowseTitlebar;
    private TextView mBrowseTime;
    private ImageView mBrowseDetail;
    private YStickIndicator mBrowseIndicator;
    private ViewPager mBrowseViewPager;
    /**
     * Rows loaded in init. Index i here matches index i of itemList, and the date label and the
     * removal code both rely on that.
     */
    private List<Img> bitmapEnities = new ArrayList<>();
    private List<String> itemList = new ArrayList<>();
    private MyPageAdapter pageAdapter;
    /**
     * File path of the selected page. It is null until the background load sets it, and
     * onMenuClick passes it to Share_img.
     */
    private String path;
    private List<String> details = new ArrayList<>();
    /**
     * Kept as a field so the start-up code and generateItem can call onPageSelected directly
     * without a real page change.
     */
    private ViewPager.OnPageChangeListener onPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse);
        init();
    }

    public void init() {
        mBrowseTitlebar = findViewById(R.id.browse_titlebar);
        mBrowseTime = findViewById(R.id.browse_time);
        mBrowseDetail = findViewById(R.id.browse_detail);
        mBrowseIndicator = findViewById(R.id.browse_indicator);
        mBrowseViewPager = findViewById(R.id.browse_view_pager);
        mBrowseTitlebar.setOnItemClickListener(this);
        // The progress overlay stays up until the delayed pager setup below dismisses it.
        SVProgressHUD.showWithStatus(this, "正在加载中...");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // queryAll runs off the main thread. itemList and path are written here and read
                // later on the main thread after runOnUiThread.
                bitmapEnities = PinChartApplication.getInstance().queryAll(Img.class);
                init_set();
                // The caller's "position" extra picks the first page. It defaults to 0 and must be
                // a valid index into itemList.
                int startPosition = getIntent().getIntExtra("position", 0);
                path = itemList.get(startPosition);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This Handler is created on the main thread, so the pager setup also runs
                        // there, 168 ms later.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // The adapter gets the itemList object itself, not a copy, so
                                // removals made in generateItem change its getCount.
                                pageAdapter = new MyPageAdapter(itemList);
                                mBrowseViewPager.setAdapter(pageAdapter);
                                mBrowseIndicator.setTotalCount(itemList.size());
                                onPage = new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        mBrowseIndicator.setCurIndex(position);
                                        path = itemList.get(position);
                                        // The date is read from bitmapEnities at the same index as
                                        // the path, which depends on the two lists staying
                                        // aligned.
                                        mBrowseTime.setText("日期：" + bitmapEnities.get(position).getTime());
                                        // details holds the popup lines for the current page. It is
                                        // emptied on every page change and stays empty if the size
                                        // can't be read.
                                        details.clear();

                                        // The File path is wrapped in a file Uri for the
                                        // ContentResolver, and try-with-resources closes the
                                        // stream.
                                        try (InputStream in = getContentResolver().openInputStream(Uri.fromFile(new File(path)))) {
                                            // available() bytes are turned into megabytes. For
                                            // 51200 bytes, size is about 0.0488, which is below
                                            // 0.1024, so the KB branch passes 50.0 to hlw. For
                                            // 2097152 bytes, size is 2.0 and the MB branch is
                                            // used.
                                            float size = (float) (1.0 * in.available() / (1024 * 1024));
                                            if (size < 0.1024)
                                                details.add("大小：" + HandleData.hlw(size * 1024) + "KB");
                                            else details.add("大小：" + HandleData.hlw(size) + "MB");
                                        } catch (Exception ex) {
                                        }
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                };
                                mBrowseViewPager.addOnPageChangeListener(onPage);
                                mBrowseViewPager.setCurrentItem(startPosition);
                                // setCurrentItem does not report the page it starts on (0), so its date and size are set here.
                                if (startPosition == 0) {
                                    onPage.onPageSelected(startPosition);
                                }
                                SVProgressHUD.dismiss();
                            }
                        }, 168);
                    }
                });
            }
        });

        // The popup shows whatever details holds for the selected page. It is empty until a page
        // has been selected.
        mBrowseDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Menu item choices are ignored, so the popup only displays information.
                Pop_tools.showPopupMenu(Browse.this, mBrowseDetail, details, new Pop_tools.Onpoptener() {
                    @Override
                    public void result(boolean startfinish, MenuItem s) {

                    }
                });
            }
        });

    }


    private void init_set() {

        // Maps each row to its image path in list order and replaces itemList with the new list.
        itemList = bitmapEnities.stream().map(x -> {
            return x.getImgpath();
        }).collect(Collectors.toList());

    }

    /**
     * Pages are plain views: instantiateItem adds the view built by generateItem to the container
     * and returns that same view as the page key.
     */
    public class MyPageAdapter extends PagerAdapter {

        private List<String> itemList = new ArrayList<>();

        public MyPageAdapter(List<String> itemList) {
            this.itemList = itemList;
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // This identity check works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key is the page view, so removing it from the container discards that page.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View item = generateItem(position, itemList.get(position));
            container.addView(item);
            return item;
        }

    }

    private View generateItem(int position, String path) {


        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Decodes the file at full size. If the file can't be decoded, decodeFile returns null and
        // the page shows only its white background.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 8 dp padding on every side.
        int padding = HandleData.dp(8);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setBackgroundColor(Color.WHITE);
        // position is fixed when the page view is built. After removing that path and its row, the
        // adapter is set again so the pager and indicator recount, and the pager, back on page 0,
        // reports it.
        imageView.setOnClickListener(view -> {
            itemList.remove(position);
            bitmapEnities.remove(position);
            mBrowseIndicator.setTotalCount(itemList.size());
            mBrowseViewPager.setAdapter(pageAdapter);
            if (!itemList.isEmpty()) {
                onPage.onPageSelected(0);
            }
        });

        return imageView;
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onMenuClick(View view) {
        // Shares the file of the selected page, which onPageSelected keeps in path.
        PinChartApplication.getInstance().Share_img(Browse.this,path);
    }

}
