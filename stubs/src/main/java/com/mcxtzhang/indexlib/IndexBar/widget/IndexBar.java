package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for the IndexBar view of mcxtzhang's IndexBar library (not served by a public
 * registry). Given the list's entries, it gives each one its index tag (the uppercase first letter
 * of its target's pinyin; "#" for anything else), sorts the list in place by tag and then by the
 * target in Chinese collation order, and draws the letters in a column. Touching a letter shows it
 * in the pressed-hint TextView and scrolls the layout manager to the first entry with that tag.
 */
public class IndexBar extends View {
    /** Every index letter, in order; with "need real index" only the letters in use are shown. */
    private static final String[] ALL_INDEXES = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * In Chinese collation order, the first character whose pinyin starts with each letter below;
     * a character's initial is the letter of the last of these that does not sort after it.
     */
    private static final String PINYIN_BOUNDARIES = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String PINYIN_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> indexes = new ArrayList<>();
    private List<? extends BaseIndexPinyinBean> sourceDatas = new ArrayList<>();
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;
    private boolean needRealIndex;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        updateIndexes();
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        this.pressedShowTextView = pressedShowTextView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        updateIndexes();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** Tags and sorts the given list in place, so the list's other users see the same order. */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        this.sourceDatas = sourceDatas;
        for (BaseIndexPinyinBean bean : sourceDatas) {
            bean.setBaseIndexTag(indexTagOf(bean.getTarget()));
        }
        Collections.sort(sourceDatas, (first, second) -> {
            int byTag = Integer.compare(indexOrder(first.getBaseIndexTag()),
                    indexOrder(second.getBaseIndexTag()));
            return byTag != 0 ? byTag : COLLATOR.compare(first.getTarget(), second.getTarget());
        });
        updateIndexes();
        return this;
    }

    /** The index tag of a text: the uppercase first letter of its pinyin, or "#". */
    public static String indexTagOf(String target) {
        if (target == null || target.isEmpty()) {
            return "#";
        }
        char first = target.charAt(0);
        if ((first >= 'A' && first <= 'Z') || (first >= 'a' && first <= 'z')) {
            return String.valueOf(Character.toUpperCase(first));
        }
        if (Character.UnicodeScript.of(first) != Character.UnicodeScript.HAN) {
            return "#";
        }
        int letter = -1;
        for (int i = 0; i < PINYIN_BOUNDARIES.length(); i++) {
            if (COLLATOR.compare(String.valueOf(PINYIN_BOUNDARIES.charAt(i)), String.valueOf(first)) <= 0) {
                letter = i;
            }
        }
        return letter < 0 ? "#" : String.valueOf(PINYIN_LETTERS.charAt(letter));
    }

    private static int indexOrder(String tag) {
        for (int i = 0; i < ALL_INDEXES.length; i++) {
            if (ALL_INDEXES[i].equals(tag)) {
                return i;
            }
        }
        return ALL_INDEXES.length;
    }

    private void updateIndexes() {
        indexes.clear();
        for (String index : ALL_INDEXES) {
            if (!needRealIndex || hasTag(index)) {
                indexes.add(index);
            }
        }
        invalidate();
    }

    private boolean hasTag(String tag) {
        for (BaseIndexPinyinBean bean : sourceDatas) {
            if (tag.equals(bean.getBaseIndexTag())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexes.isEmpty()) {
            return;
        }
        float rowHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
        for (int i = 0; i < indexes.size(); i++) {
            float baseline = getPaddingTop() + rowHeight * i + rowHeight / 2 - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(indexes.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float rowHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
                int row = (int) ((event.getY() - getPaddingTop()) / rowHeight);
                String index = indexes.get(Math.max(0, Math.min(indexes.size() - 1, row)));
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(View.VISIBLE);
                    pressedShowTextView.setText(index);
                }
                scrollTo(index);
                return true;
            default:
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(View.GONE);
                }
                return true;
        }
    }

    private void scrollTo(String index) {
        if (layoutManager == null) {
            return;
        }
        for (int position = 0; position < sourceDatas.size(); position++) {
            if (index.equals(sourceDatas.get(position).getBaseIndexTag())) {
                layoutManager.scrollToPositionWithOffset(position, 0);
                return;
            }
        }
    }
}
