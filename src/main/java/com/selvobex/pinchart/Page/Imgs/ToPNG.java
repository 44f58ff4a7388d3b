/*
 * Pages through the images whose data01 equals the "pdfname" intent extra, with an indicator and a
 * label showing the total and the current page. The page listener keeps path, the indicator and
 * the label in step with the pager, and the title-bar menu shares whatever path holds. Tapping a
 * page removes that image from the shared list, resets the indicator count, reattaches the adapter
 * and reports page 0 again.
 */
package com.selvobex.pinchart.Page.Imgs;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selvobex.pinchart.CustomView.YStickIndicator;
import com.selvobex.pinchart.Enity.Img;
import com.selvobex.pinchart.PinChartApplication;
import com.selvobex.pinchart.R;
import com.selvobex.pinchart.Utils.BaseActivity;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ToPNG extends BaseActivity implements TitleBarView.onItemClickListener {
    private TextView mPngText;
    private TitleBarView mPngTitlebar;
    private ViewPager mViewPager;
    private YStickIndicator mIndicator;
    private List<String> itemList;
    private MyPageAdapter pageAdapter;
    private String path;
    private ViewPager.OnPageChangeListener onPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_png);
        initView();
    }

    private void initView() {
        mPngTitlebar = findViewById(R.id.png_titlebar);
        mPngText = findViewById(R.id.png_text);
        mViewPager = findViewById(R.id.view_pager);
        mIndicator = findViewById(R.id.indicator);

        // The title is set only when the activity has a support action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle("YStickIndicator");

        List<Img> imgList = PinChartApplication.getInstance().queryAll(Img.class);
        String pdfname = getIntent().getStringExtra("pdfname");
        // Records with a null data01 are dropped before equals is called; the order follows
        // queryAll.
        itemList = imgList.stream().filter(img -> img.getData01() !=null).filter(img -> img.getData01().equals(pdfname)).map(img -> img.getImgpath()).collect(Collectors.toList());
        // finish() does not end this method, so with no matches the rest of the setup still runs
        // on an empty list and path stays null.
        if (itemList.size()==0){
            ToastUtil.warning("没有转换成功！");
            finish();
        }else {
            path = itemList.get(0);
            // The label starts at page 1 of itemList.size().
            mPngText.setText("共有" + itemList.size() + "张             当前：第" + 1+"张");
        }
        pageAdapter = new MyPageAdapter(itemList);
        mViewPager.setAdapter(pageAdapter);

        mIndicator.setTotalCount(itemList.size());
        // Kept in a field so that generateItem can call onPageSelected(0) directly after removing
        // a page.
        onPage = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.setCurIndex(position);
                path = itemList.get(position);
                mPngText.setText("共有"+itemList.size()+"张             当前：第"+(position+1)+"张");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(onPage);
        mPngTitlebar.setOnItemClickListener(this);
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onMenuClick(View view) {
        // Shares the image on the page last reported as selected.
        PinChartApplication.getInstance().Share_img(this,path);
    }

    @Override
    public void onTitleClick(View view) {

    }

    public class MyPageAdapter  extends PagerAdapter {

        /**
         * The constructor replaces this initial list with the activity's own itemList, so removals
         * made in generateItem change what getCount returns.
         */
        private List<String> itemList = new ArrayList<>();

        public MyPageAdapter(List<String> itemList) {
            this.itemList = itemList;
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page view is built when the pager asks for it, and the view itself is the key
            // object, which is what isViewFromObject compares.
            View view = generateItem(position,itemList.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Builds a full-size ImageView for one page, decoding the file at path, fitting it centred on
     * a white background with 5 dp padding.
     */
    private View generateItem(int position,String path) {
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(dp(5), dp(5), dp(5), dp(5));
        imageView.setBackgroundColor(Color.WHITE);
        imageView.setOnClickListener(v -> {
            // position was captured when this page was created. Setting the adapter again rebuilds
            // every page, so each one picks up its new index after a removal, and the pager, back
            // on page 0, reports it.
            itemList.remove(position);
            mIndicator.setTotalCount(itemList.size());
            mViewPager.setAdapter(pageAdapter);
            if (!itemList.isEmpty()) {
                onPage.onPageSelected(0);
            }
        });
        return imageView;
    }

    private int dp(int dp) {
        // Converts dp to pixels with the screen density and truncates; for example, dp(5) gives 10
        // at density 2.0 and 7 at density 1.5.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
