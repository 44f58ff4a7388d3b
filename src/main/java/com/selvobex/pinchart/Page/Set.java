/*
 * Settings screen fragment. It shows one row per Custom_Enums.Set_Enity constant in a
 * single-column RecyclerView and routes row and icon taps by number to HandleFunction01 actions,
 * to the privacy and service pages in WebViewActivity, to the YYSDK share screens, or to Set_main.
 * A separate button calls the application's exit. Views are looked up through the host activity,
 * so init runs from onActivityCreated.
 */
package com.selvobex.pinchart.Page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chu.mylibrary.Enity.Chu_Recyle01;
import com.chu.mylibrary.Utils01.DefaultItemDecoration;
import com.chu.mylibrary.adapter.Chu_Recyle_Adapter01;
import com.selvobex.pinchart.AD.ADSDK;
import com.selvobex.pinchart.Enity.Custom_Enums;
import com.selvobex.pinchart.Handle.HandleFunction01;
import com.selvobex.pinchart.Page.Set_Page.Set_main;
import com.selvobex.pinchart.PinChartApplication;
import com.selvobex.pinchart.R;
import com.selvobex.pinchart.WebViewActivity;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class Set extends Fragment implements View.OnClickListener {

    private RecyclerView mSetItems;
    private Button mSetB1;
    private GridLayoutManager mLayoutManager;
    /**
     * Rows are built once in init, and longclick hands this same list back to the adapter.
     */
    private List<Chu_Recyle01> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated with no parent, so the XML root's layout params are not resolved
        // against a container.
        return inflater.inflate(R.layout.set, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init finds its views through getActivity(), so it runs here, after onCreateView has
        // returned the layout.
        init();
    }

    private void init() {
        mSetItems = getActivity().findViewById(R.id.set_items);
        mSetB1 = getActivity().findViewById(R.id.set_b1);
        mSetB1.setOnClickListener(this);

        // A span count of 1 makes the grid a single column.
        mLayoutManager = new GridLayoutManager(getContext(), 1);
        mSetItems.setLayoutManager(mLayoutManager);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.VeryLightGray), 5, 20, 99);
        mSetItems.addItemDecoration(itemDecoration);

        // Creates one row per Set_Enity constant, in declaration order. Each row gets that
        // constant's image and title, the same trailing arrow drawable, and an empty fourth text.
        list = Arrays.asList(Custom_Enums.Set_Enity.values()).stream().map( x -> {
            return new Chu_Recyle01(x.getImgs(), com.chu.mylibrary.R.drawable.set_go, x.getT1(),"");
        }).collect(Collectors.toList());

        Chu_Recyle_Adapter01 mAdapter = new Chu_Recyle_Adapter01(getContext(), list, true, R.drawable.bianhua01);

        mAdapter.set_linsize(45);
        mAdapter.textcolor(Color.WHITE, Color.WHITE);

        mSetItems.setAdapter(mAdapter);
        mAdapter.setClick(new Chu_Recyle_Adapter01.onChu_Recyle01Listner() {
            @Override
            public void click(int t) {
                // Numbers 0 to 6 each open one destination, and any other number does nothing.
                // setImgClick below repeats the same mapping, so both switches must be changed
                // together.
                switch (t) {
                    case 0:
                        HandleFunction01.feedback(getActivity());
                        break;
                    case 1:
                        HandleFunction01.go_new(getActivity());
                        break;
                    case 2:
                        // The URL is ADSDK.HOST, then ADSDK.appFlag, then private.html, joined by
                        // slashes. Case 3 differs only in the title and the file name.
                        Jump_web(getActivity(), "《隐私政策》", ADSDK.HOST+"/"+ADSDK.appFlag+"/private.html");

                        break;
                    case 3:
                        Jump_web(getActivity(), "《服务协议》", ADSDK.HOST+"/"+ADSDK.appFlag+"/server.html");

                        break;
                    case 4:
                        YYSDK.getInstance().jumpShareList(getActivity());
                        break;

                    case 5:
                        YYSDK.getInstance().jumpShareSDK(getActivity());
                        break;

                    case 6:
                        HandleFunction01.Jump_Common(getActivity(), Set_main.class);
                        break;
                }
            }

            @Override
            public void checkclick(boolean check, int t) {

            }

            @Override
            public void longclick() {
                // A long press resubmits the same list to the adapter.
                mAdapter.setData(list, false, false);
            }
        });

        mAdapter.setImgClick(new Chu_Recyle_Adapter01.OnChu_Recyle01ImgListner() {
            @Override
            public void click(int t) {
                // Mirrors the row mapping in setClick, for taps on a row's image.
                switch (t) {
                    case 0:
                        HandleFunction01.feedback(getActivity());
                        break;
                    case 1:
                        HandleFunction01.go_new(getActivity());
                        break;
                    case 2:
                        Jump_web(getActivity(), "《隐私政策》", ADSDK.HOST+"/"+ADSDK.appFlag+"/private.html");

                        break;
                    case 3:
                        Jump_web(getActivity(), "《服务协议》", ADSDK.HOST+"/"+ADSDK.appFlag+"/server.html");

                        break;
                    case 4:
                        YYSDK.getInstance().jumpShareList(getActivity());
                        break;

                    case 5:
                        YYSDK.getInstance().jumpShareSDK(getActivity());
                        break;

                    case 6:
                        HandleFunction01.Jump_Common(getActivity(), Set_main.class);
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only set_b1 is registered with this listener, and it exits through the application
        // object.
        switch (view.getId()) {
            case R.id.set_b1:
                PinChartApplication.getInstance().exit();
                break;
        }
    }

    /**
     * Puts the title and url into the Intent as extras. context only builds the Intent, and the
     * launch goes through the fragment's own startActivity.
     */
    private void Jump_web(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        startActivity(intent);
    }
}
