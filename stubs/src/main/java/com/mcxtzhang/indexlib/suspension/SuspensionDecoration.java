package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for SuspensionDecoration of mcxtzhang's IndexBar library (not served by a public
 * registry): a RecyclerView decoration that puts a title row with the entry's index tag above the
 * first entry of each tag group, and keeps the current group's title pinned at the top.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private final Paint backgroundPaint = new Paint();
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleStart;
    private List<? extends BaseIndexPinyinBean> datas;
    private int titleHeight;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        this.datas = datas != null ? datas : new ArrayList<BaseIndexPinyinBean>();
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (30 * density);
        titleStart = (int) (16 * density);
        backgroundPaint.setColor(Color.LTGRAY);
        titlePaint.setColor(Color.DKGRAY);
        titlePaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        this.datas = datas;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int color) {
        backgroundPaint.setColor(color);
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int color) {
        titlePaint.setColor(color);
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int size) {
        titlePaint.setTextSize(size);
        return this;
    }

    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
        return this;
    }

    private String tagAt(int position) {
        if (position < 0 || position >= datas.size()) {
            return null;
        }
        BaseIndexPinyinBean bean = datas.get(position);
        return bean.getBaseIndexTag() != null ? bean.getBaseIndexTag() : IndexBar.indexTagOf(bean.getTarget());
    }

    private boolean startsGroup(int position) {
        String tag = tagAt(position);
        return tag != null && (position == 0 || !tag.equals(tagAt(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, startsGroup(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsGroup(position)) {
                drawTitle(canvas, parent, child.getTop() - titleHeight, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        String tag = tagAt(first);
        if (tag != null) {
            drawTitle(canvas, parent, parent.getPaddingTop(), tag);
        }
    }

    private void drawTitle(Canvas canvas, RecyclerView parent, int top, String tag) {
        canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                top + titleHeight, backgroundPaint);
        float baseline = top + titleHeight / 2f - (titlePaint.ascent() + titlePaint.descent()) / 2;
        canvas.drawText(tag, parent.getPaddingLeft() + titleStart, baseline, titlePaint);
    }
}
