/*
 * Shows a three-column grid of roles built from icon and name arrays and opens RecordActivity with
 * the tapped role's index as "record_num". onCreate shows a banner, fills the role list, and
 * attaches a RoleAdapter whose click listener logs a "role_click" event, stores selectedIndex and
 * starts recording. It then sizes the grid gaps from the screen width and requests an
 * interstitial; closing that ad opens RecordActivity for the current selectedIndex.
 */
package com.gallanex.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.leyou.vice.changer.R;
import com.m2c.studio.game.AdConfig;
import com.m2c.studio.game.AdManager;
import com.m2c.studio.game.BaseActivity;
import com.m2c.studio.game.EventTracker;
import com.m2c.studio.game.FileNamePrefixes;
import com.m2c.studio.game.InterstitialCallback;
import com.m2c.studio.game.RoleItem;
import com.gallanex.adapter.RoleAdapter;

import java.util.ArrayList;
import java.util.List;

public class RoleActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_icon)
    ImageView mRightIcon;
    @BindView(R.id.rv_role)
    RecyclerView mRvRole;
    /**
     * Same list instance that the adapter receives, so every item added earlier appears in the
     * grid.
     */
    private List<RoleItem> roles;
    private RoleAdapter adapter;
    private DisplayMetrics displayMetrics;
    private int clickCount = 0;
    /**
     * Written by the item click and read when the interstitial closes; it stays 0 until a role is
     * tapped.
     */
    int selectedIndex;
    InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role);

        ButterKnife.bind(this);

        AdManager.showBanner(this, R.id.ad, AdConfig.bannerIds, AdSize.SMART_BANNER);

        roles = new ArrayList<>();

        // roles is filled before the adapter is given the same list, so the grid shows every role.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // run() is called on the Thread directly rather than start(), so this loop runs on
                // the UI thread; the bound is roleIcons.length, so roleNames must be at least as
                // long.
                for (int i = 0; i < FileNamePrefixes.roleIcons.length; i++) {
                    roles.add(new RoleItem(FileNamePrefixes.roleIcons[i], FileNamePrefixes.roleNames[i]));
                }
            }
        }).run();

        adapter = new RoleAdapter(mContext, roles);
        adapter.onItemClickListener = new RoleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // The name is looked up and tracked only for indices inside roleNames; navigation
                // happens regardless.
                if (i < FileNamePrefixes.roleNames.length) {
                    EventTracker.track(RoleActivity.this, "role_click", FileNamePrefixes.roleNames[i]);
                }
                selectedIndex = i;
                boolean firstClick = clickCount == 0;
                if (!firstClick) {
                    clickCount++;
                }
                Intent intent = new Intent(mContext, RecordActivity.class);
                intent.putExtra("record_num", selectedIndex);
                mContext.startActivity(intent);
            }
        };
        mRvRole.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager();
        mRvRole.setLayoutManager(gridLayoutManager);
        displayMetrics = getResources().getDisplayMetrics();
        // Width left over beside three 113dp columns, shared across the four gaps
        int gridSpacing = ((int) (displayMetrics.widthPixels - displayMetrics.density * 113f * 3f)) / (3 + 1);
        // For a 1080 px wide screen at density 3, the three columns take 1017 px, so gridSpacing
        // is 63 / 4 = 15 px and the first-row top offset is 60 px.
        int padding = (int) (displayMetrics.density * 20f);
        mRvRole.addItemDecoration(new GridSpacingDecoration(gridSpacing, padding));
        // The callback keeps the loaded ad, and closing the ad opens the selected role's recording.
        AdManager.showInterstitial(this, AdConfig.interstitialIds, true, new InterstitialCallback() {
            @Override
            public void onClosed() {
                super.onClosed();
                Intent intent = new Intent(mContext, RecordActivity.class);
                intent.putExtra("record_num", selectedIndex);
                mContext.startActivity(intent);
            }

            @Override
            public void onLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
    }


    @OnClick(value = {R.id.back, R.id.right_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    /**
     * Gives a three-column grid equal outer and inner gaps, and pushes the first row down by
     * topOffset.
     */
    public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spanCount = 3;
        private int spacing;
        private int topOffset;
        private boolean includeEdge;

        public GridSpacingDecoration(int spacing, int topOffset) {
            this.spacing = spacing;
            this.topOffset = topOffset;
            includeEdge = true;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adapter position decides the column through pos % spanCount.
            int pos = parent.getChildAdapterPosition(view);
            int column = pos % spanCount;

            if (includeEdge) {
                // With spacing 15, columns 0, 1 and 2 get left/right offsets of 15/5, 10/10 and
                // 5/15, so every cell takes 20 px and every gap between cells is 15 px.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only the first row sets top, to topOffset, and bottom is always 0.
                if (pos < spanCount) {
                    outRect.top = topOffset;
                }
                outRect.bottom = 0;
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (pos >= spanCount) {
                    outRect.top = (int) (displayMetrics.density * 43f);
                }
            }
        }
    }
}
