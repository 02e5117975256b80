/*
 * Draws a scrollable timetable on a Canvas from contents pulled out of an IScheduleLoader.
 * notifyDataChanged copies the loader's label arrays and cell map into fields, takes the row and
 * column counts from their largest keys, sizes the columns and clamps the scroll offsets. onDraw
 * then paints only the rows and columns that the offsets bring into view, with the label strips
 * drawn over the cells. Touches go through a GestureDetector that moves mOffsetX and mOffsetY,
 * starts OverScroller flings that computeScroll steps forward, and hit-tests taps. Drags past an
 * edge add up as pulls that onTouchEvent turns into listener calls on release.
 */
package com.taltevo.android.sdk.widget.schedule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.taltevo.android.sdk.widget.schedule.model.IndexHeader;
import com.taltevo.android.sdk.widget.schedule.model.ScheduleEvent;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;

/**
 * A timetable: a row of column labels on top, a column of row labels (with optional labels over
 * runs of rows) on the left, the cells in between, and the loader's context text in the corner.
 * Both label strips stay in place while the cells scroll. A tap on a cell that has an event goes
 * to the EventClickListener; a tap on the corner's switcher text goes to the loader (or the
 * click listener) if it is a SwitcherClickListener. Pulling on past the last row calls the
 * ScrollListener, past the last or first column the horizontal listeners, so the caller can
 * load the next or previous period. Labels may hold a tab or a line break to use two lines.
 */
public class ScheduleView extends View {

    /**
     * How cells are sized. AUTO: columns share out the view's width when they all fit in it, and
     * are as wide as their labels need otherwise.
     */
    public enum Type {
        AUTO
    }

    /**
     * Cell colours are picked by event status in drawCell; labels always use the label colours.
     */
    private static final int COLOR_LINE = Color.parseColor("#E5E5E5");
    private static final int COLOR_LABEL_BG = Color.parseColor("#F7F7F7");
    private static final int COLOR_LABEL_TEXT = Color.parseColor("#666666");
    private static final int COLOR_IDLE_TEXT = Color.parseColor("#333333");
    private static final int COLOR_ACTIVE_BG = Color.parseColor("#2F80ED");
    private static final int COLOR_DISABLE_BG = Color.parseColor("#EEEEEE");
    private static final int COLOR_DISABLE_TEXT = Color.parseColor("#AAAAAA");
    private static final int COLOR_CONFLICT_BG = Color.parseColor("#FDECEA");
    private static final int COLOR_CONFLICT_TEXT = Color.parseColor("#E57373");

    private IScheduleLoader mScheduleLoader;
    private EventClickListener mEventClickListener;
    private ScrollListener mScrollListener;
    private HorizontalRightScrollListener mHorizontalRightScrollListener;
    private HorizontalLeftScrollListener mHorizontalLeftScrollListener;
    private Type mType = Type.AUTO;
    private String mEmptyDisplay = "";

    /**
     * The loader's results are held by reference, not copied; changes made to them later show on
     * the next redraw, but the counts and column width are only recomputed by notifyDataChanged.
     */
    private String mContextDisplay = "";
    private SparseArray<String> mIndex = new SparseArray<>();
    private SparseArray<IndexHeader> mIndexHeaders = new SparseArray<>();
    private SparseArray<String> mColumns = new SparseArray<>();
    private ArrayMap<String, ScheduleEvent> mOrigin = new ArrayMap<>();
    /**
     * One more than the largest row key, not the number of labels: keys 0 and 5 give six rows, and
     * rows 1 to 4 get empty labels.
     */
    private int mRowCount;
    private int mColumnCount;

    private float mRowHeight;
    private float mHeaderHeight;
    private float mIndexWidth;
    private float mIndexHeaderWidth;
    private float mMinColumnWidth;
    private float mColumnSectionTextPadding;
    /**
     * A single width shared by all columns, set by measureColumns.
     */
    private float mColumnWidth;
    /**
     * How far a drag must push past an edge in one gesture before the release fires that edge's
     * listener.
     */
    private float mPullThreshold;

    /**
     * Scroll position of the cells in pixels, kept within 0..getMaxScrollX and 0..getMaxScrollY by
     * clampScroll after every change.
     */
    private float mOffsetX;
    private float mOffsetY;
    /**
     * Distance dragged beyond the bottom, right and left limits in the current gesture; cleared on
     * touch down and again on up or cancel.
     */
    private float mPullBottom;
    private float mPullRight;
    private float mPullLeft;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final GestureDetector mGestureDetector;
    private final OverScroller mScroller;

    public ScheduleView(Context context) {
        this(context, null);
    }

    public ScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRowHeight = WidgetUtils.dp2px(context, 48);
        mHeaderHeight = WidgetUtils.dp2px(context, 48);
        mIndexWidth = WidgetUtils.dp2px(context, 64);
        mIndexHeaderWidth = WidgetUtils.dp2px(context, 64);
        mMinColumnWidth = WidgetUtils.dp2px(context, 72);
        mColumnSectionTextPadding = WidgetUtils.dp2px(context, 8);
        mPullThreshold = WidgetUtils.dp2px(context, 64);
        // Centred alignment makes the x given to drawText the middle of each cell.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(WidgetUtils.dp2px(context, 13));
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling and clears pulls left over from the previous
                // gesture.
                mScroller.forceFinished(true);
                mPullBottom = 0;
                mPullRight = 0;
                mPullLeft = 0;
                // Returning true makes onTouchEvent claim the down event, so the view keeps
                // receiving the move and up events.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Stops an enclosing scroll container from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // GestureDetector reports distances as previous minus current position, so moving
                // the finger up gives a positive dy and scrolls toward later rows.
                scrollByPixels(distanceX, distanceY, true);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocities are negated because the offsets grow opposite to the finger's
                // direction. The bounds are the scroll limits, and flings never go through
                // scrollByPixels, so a fling never counts as a pull.
                mScroller.fling((int) mOffsetX, (int) mOffsetY, (int) -velocityX, (int) -velocityY,
                        0, (int) getMaxScrollX(), 0, (int) getMaxScrollY());
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setScheduleLoader(IScheduleLoader loader) {
        mScheduleLoader = loader;
    }

    public void setEventClickListener(EventClickListener listener) {
        mEventClickListener = listener;
    }

    public void setOnScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    public void setOnHorizontalRightScrollListener(HorizontalRightScrollListener listener) {
        mHorizontalRightScrollListener = listener;
    }

    public void setOnHorizontalLeftScrollListener(HorizontalLeftScrollListener listener) {
        mHorizontalLeftScrollListener = listener;
    }

    public void setScheduleType(Type type) {
        mType = type;
        requestLayout();
    }

    /**
     * Shown in a cell that has no event.
     */
    public void setEmptyDisplay(String emptyDisplay) {
        mEmptyDisplay = emptyDisplay == null ? "" : emptyDisplay;
    }

    /**
     * Room left on each side of a column label, in pixels; wider labels make wider columns.
     */
    public void setColumnSectionTextPadding(float padding) {
        // Label widths depend on the padding, so columns are measured again immediately.
        mColumnSectionTextPadding = padding;
        measureColumns();
        invalidate();
    }

    /**
     * Height of a row, in pixels.
     */
    public void setIndexHeight(float height) {
        mRowHeight = height;
        // Column width does not depend on row height, so only the vertical limit needs
        // re-clamping.
        clampScroll();
        invalidate();
    }

    /**
     * Reads the loader's contents again and redraws.
     */
    public void notifyDataChanged() {
        // Without a loader the current contents are kept, but counts, widths and limits are still
        // recomputed.
        if (mScheduleLoader != null) {
            String context = mScheduleLoader.onContextDisplayLoader();
            mContextDisplay = context == null ? "" : context;
            // Null results become empty arrays, so the rest of the view never has to check for
            // null.
            mIndex = orEmpty(mScheduleLoader.onIndexLoader());
            SparseArray<IndexHeader> headers = mScheduleLoader.onIndexHeadLoader();
            mIndexHeaders = headers == null ? new SparseArray<IndexHeader>() : headers;
            mColumns = orEmpty(mScheduleLoader.onColumnLoader());
            ArrayMap<String, ScheduleEvent> origin = mScheduleLoader.onOriginLoader();
            mOrigin = origin == null ? new ArrayMap<String, ScheduleEvent>() : origin;
        }
        // maxKey gives -1 for an empty array, so the count becomes 0 and onDraw paints only the
        // white background.
        mRowCount = maxKey(mIndex) + 1;
        mColumnCount = maxKey(mColumns) + 1;
        // Measured before clamping, since the horizontal limit depends on the column width.
        measureColumns();
        clampScroll();
        invalidate();
    }

    /**
     * Scrolls so that the given row and column (counted from 1) come first; 0 leaves that
     * direction at its start.
     */
    @Override
    public void scrollTo(int row, int column) {
        mScroller.forceFinished(true);
        // With 48 px rows, row 3 gives an offset of 96 px, two rows scrolled; clampScroll then
        // pulls it back if that would scroll past the end.
        mOffsetY = row > 0 ? (row - 1) * mRowHeight : 0;
        mOffsetX = column > 0 ? (column - 1) * mColumnWidth : 0;
        clampScroll();
        invalidate();
    }

    private static SparseArray<String> orEmpty(SparseArray<String> array) {
        return array == null ? new SparseArray<String>() : array;
    }

    /**
     * Returns -1 for an empty array.
     */
    private static int maxKey(SparseArray<?> array) {
        int max = -1;
        for (int i = 0; i < array.size(); i++) {
            max = Math.max(max, array.keyAt(i));
        }
        return max;
    }

    private float getLeftWidth() {
        // The strip for labels over runs of rows only takes room when there is at least one such
        // label.
        return mIndexWidth + (mIndexHeaders.size() > 0 ? mIndexHeaderWidth : 0);
    }

    /**
     * The width is the widest line of any column label plus padding on both sides, never below
     * mMinColumnWidth. With AUTO, columns that fit share the space: in an 800 px cell area, four
     * 150 px columns (600 px) become 200 px each, while six (900 px) keep 150 px and scroll.
     */
    private void measureColumns() {
        float width = mMinColumnWidth;
        for (int i = 0; i < mColumns.size(); i++) {
            for (String line : lines(mColumns.valueAt(i))) {
                width = Math.max(width, mTextPaint.measureText(line) + 2 * mColumnSectionTextPadding);
            }
        }
        // getWidth is 0 before layout, so the sharing step is skipped until onSizeChanged measures
        // again.
        float available = getWidth() - getLeftWidth();
        if (mType == Type.AUTO && mColumnCount > 0 && available > 0 && width * mColumnCount < available) {
            width = available / mColumnCount;
        }
        mColumnWidth = width;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measureColumns();
        clampScroll();
    }

    private float getMaxScrollX() {
        // Ten 150 px columns in an 800 px cell area give a limit of 700; content narrower than the
        // area gives 0.
        return Math.max(0, mColumnCount * mColumnWidth - (getWidth() - getLeftWidth()));
    }

    private float getMaxScrollY() {
        return Math.max(0, mRowCount * mRowHeight - (getHeight() - mHeaderHeight));
    }

    private void clampScroll() {
        // The max with 0 is applied after the min, so when the limit is 0 the offset ends at 0.
        mOffsetX = Math.max(0, Math.min(mOffsetX, getMaxScrollX()));
        mOffsetY = Math.max(0, Math.min(mOffsetY, getMaxScrollY()));
    }

    /**
     * Moves the cells; a drag that pushes against an edge is counted as a pull on that edge.
     */
    private void scrollByPixels(float dx, float dy, boolean dragging) {
        float x = mOffsetX + dx;
        float y = mOffsetY + dy;
        if (dragging) {
            // The whole step is counted whenever it moves further past the limit. With a limit of
            // 700, offset 690 and dy 30, y is 720, so the pull grows by 30, not by the 20 beyond
            // the edge.
            if (y > getMaxScrollY() && dy > 0) {
                mPullBottom += dy;
            }
            if (x > getMaxScrollX() && dx > 0) {
                mPullRight += dx;
            } else if (x < 0 && dx < 0) {
                mPullLeft -= dx;
            }
        }
        // The unclamped target is stored first and clampScroll then brings it back within the
        // limits.
        mOffsetX = x;
        mOffsetY = y;
        clampScroll();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // At most one listener fires per gesture, checked in the order bottom, right, left; a
        // cancel only clears the pulls.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (action == MotionEvent.ACTION_UP) {
                if (mPullBottom > mPullThreshold && mScrollListener != null) {
                    mScrollListener.onScrollListener();
                } else if (mPullRight > mPullThreshold && mHorizontalRightScrollListener != null) {
                    mHorizontalRightScrollListener.onHorizontalRightScrollListener();
                } else if (mPullLeft > mPullThreshold && mHorizontalLeftScrollListener != null) {
                    mHorizontalLeftScrollListener.onHorizontalLeftScrollListener();
                }
            }
            mPullBottom = 0;
            mPullRight = 0;
            mPullLeft = 0;
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Re-clamped on each fling step in case the limits shrank while the fling was running.
        if (mScroller.computeScrollOffset()) {
            mOffsetX = mScroller.getCurrX();
            mOffsetY = mScroller.getCurrY();
            clampScroll();
            postInvalidateOnAnimation();
        }
    }

    private void onTap(float x, float y) {
        float left = getLeftWidth();
        if (x < left && y < mHeaderHeight) {
            // The -1 limit keeps empty parts: "_A" gives an empty switcher part, so the tap is
            // ignored, while "Week_A" gives "Week".
            String switcher = mContextDisplay.split("_", -1)[0];
            if (switcher.length() > 0) {
                // The loader is asked first; the event click listener is used only when the loader
                // does not implement SwitcherClickListener.
                if (mScheduleLoader instanceof SwitcherClickListener) {
                    ((SwitcherClickListener) mScheduleLoader).onSwitcherClick();
                } else if (mEventClickListener instanceof SwitcherClickListener) {
                    ((SwitcherClickListener) mEventClickListener).onSwitcherClick();
                }
            }
            return;
        }
        // Taps on the label strips do nothing; the zero checks keep the divisions below well
        // defined.
        if (x < left || y < mHeaderHeight || mColumnWidth <= 0 || mRowHeight <= 0) {
            return;
        }
        // With the label strip 200 px wide, mOffsetX 300 and 150 px columns, a tap at x 260 gives
        // (60 + 300) / 150 = 2.4, which is column 2.
        int column = (int) ((x - left + mOffsetX) / mColumnWidth);
        int row = (int) ((y - mHeaderHeight + mOffsetY) / mRowHeight);
        // Taps below the last row or right of the last column are ignored; the checks above make
        // row and column at least 0.
        if (row >= mRowCount || column >= mColumnCount) {
            return;
        }
        String key = ScheduleUtils.generateKey(row, column);
        ScheduleEvent event = mOrigin.get(key);
        if (event != null && mEventClickListener != null) {
            // The click sound plays only when a listener will actually receive the event.
            playSoundEffect(android.view.SoundEffectConstants.CLICK);
            mEventClickListener.onEventClick(key, event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        if (mRowCount <= 0 || mColumnCount <= 0) {
            return;
        }
        float left = getLeftWidth();
        int width = getWidth();
        int height = getHeight();
        // For example, mOffsetY 100 with 48 px rows starts at row 2; the last row is whatever
        // reaches the bottom edge, capped at the last row.
        int firstRow = Math.max(0, (int) (mOffsetY / mRowHeight));
        int lastRow = Math.min(mRowCount - 1, (int) ((mOffsetY + height - mHeaderHeight) / mRowHeight));
        int firstColumn = Math.max(0, (int) (mOffsetX / mColumnWidth));
        int lastColumn = Math.min(mColumnCount - 1, (int) ((mOffsetX + width - left) / mColumnWidth));

        // cells
        canvas.save();
        // Cells are drawn first and clipped to their own area, so cells scrolled partly under a
        // label strip stay hidden behind it.
        canvas.clipRect(left, mHeaderHeight, width, height);
        for (int row = firstRow; row <= lastRow; row++) {
            float top = mHeaderHeight + row * mRowHeight - mOffsetY;
            for (int column = firstColumn; column <= lastColumn; column++) {
                float cellLeft = left + column * mColumnWidth - mOffsetX;
                mRect.set(cellLeft, top, cellLeft + mColumnWidth, top + mRowHeight);
                drawCell(canvas, mRect, mOrigin.get(ScheduleUtils.generateKey(row, column)));
            }
        }
        canvas.restore();

        // column labels
        canvas.save();
        canvas.clipRect(left, 0, width, mHeaderHeight);
        for (int column = firstColumn; column <= lastColumn; column++) {
            float cellLeft = left + column * mColumnWidth - mOffsetX;
            mRect.set(cellLeft, 0, cellLeft + mColumnWidth, mHeaderHeight);
            drawLabel(canvas, mRect, mColumns.get(column));
        }
        canvas.restore();

        // row labels, and the labels over runs of rows
        canvas.save();
        canvas.clipRect(0, mHeaderHeight, left, height);
        // Row labels fill the right mIndexWidth of the left strip; the labels over runs of rows
        // fill the room to the left of them.
        float indexLeft = left - mIndexWidth;
        for (int row = firstRow; row <= lastRow; row++) {
            float top = mHeaderHeight + row * mRowHeight - mOffsetY;
            mRect.set(indexLeft, top, left, top + mRowHeight);
            drawLabel(canvas, mRect, mIndex.get(row));
        }
        for (int i = 0; i < mIndexHeaders.size(); i++) {
            IndexHeader header = mIndexHeaders.valueAt(i);
            if (header == null) {
                continue;
            }
            // A label covers getLength rows from its start row, and at least one row: start row 4
            // with length 3 covers rows 4 to 6. Labels lying wholly off screen are skipped.
            float top = mHeaderHeight + header.getScheduleRowIndex() * mRowHeight - mOffsetY;
            float bottom = top + Math.max(1, header.getLength()) * mRowHeight;
            if (bottom < mHeaderHeight || top > height) {
                continue;
            }
            mRect.set(0, top, indexLeft, bottom);
            drawLabel(canvas, mRect, header.getHeader());
        }
        canvas.restore();

        // corner
        mRect.set(0, 0, left, mHeaderHeight);
        String[] parts = mContextDisplay.split("_", -1);
        // The switcher part gets a ▾ marker and the plain part goes on a second line: "Week_A"
        // draws "Week ▾" over "A", and "_A" draws just "A".
        String corner = parts[0].length() > 0 ? parts[0] + " \u25BE" : "";
        if (parts.length > 1 && parts[1].length() > 0) {
            corner = corner.length() > 0 ? corner + "\n" + parts[1] : parts[1];
        }
        drawLabel(canvas, mRect, corner);
    }

    private void drawLabel(Canvas canvas, RectF rect, String text) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(COLOR_LABEL_BG);
        canvas.drawRect(rect, mPaint);
        drawBorder(canvas, rect);
        mTextPaint.setStrikeThruText(false);
        mTextPaint.setColor(COLOR_LABEL_TEXT);
        drawLines(canvas, rect, lines(text));
    }

    private void drawCell(Canvas canvas, RectF rect, ScheduleEvent event) {
        int background;
        int textColor;
        // A cell with no event, or an event with no status, is drawn as DISABLE.
        ScheduleEvent.Status status = event == null ? ScheduleEvent.Status.DISABLE : event.status;
        if (status == null) {
            status = ScheduleEvent.Status.DISABLE;
        }
        switch (status) {
            case ACTIVE:
                background = COLOR_ACTIVE_BG;
                textColor = Color.WHITE;
                break;
            case IDLE:
                background = Color.WHITE;
                textColor = COLOR_IDLE_TEXT;
                break;
            case CONFLICT:
                background = COLOR_CONFLICT_BG;
                textColor = COLOR_CONFLICT_TEXT;
                break;
            default:
                background = COLOR_DISABLE_BG;
                textColor = COLOR_DISABLE_TEXT;
                break;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(background);
        canvas.drawRect(rect, mPaint);
        drawBorder(canvas, rect);

        // Cells without an event show the text set by setEmptyDisplay.
        String display = event == null ? mEmptyDisplay : event.display;
        if (display == null) {
            display = "";
        }
        // Splits on the first underscore only: "120_150" draws 120 and, one line below it, 150
        // struck through.
        int split = display.indexOf('_');
        mTextPaint.setColor(textColor);
        mTextPaint.setStrikeThruText(false);
        if (split < 0) {
            drawLines(canvas, rect, lines(display));
            return;
        }
        // "price_original price": the original price, struck through, under the price.
        float lineHeight = mTextPaint.getFontSpacing();
        // Starts half a line above the centre so the pair of lines sits centred in the cell; the
        // ascent and descent term puts glyph middles, not baselines, on those lines.
        float baseline = rect.centerY() - lineHeight / 2 - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
        canvas.drawText(display.substring(0, split), rect.centerX(), baseline, mTextPaint);
        mTextPaint.setStrikeThruText(true);
        canvas.drawText(display.substring(split + 1), rect.centerX(), baseline + lineHeight, mTextPaint);
        // Strike-through is switched off again so that text drawn later is not struck through.
        mTextPaint.setStrikeThruText(false);
    }

    private void drawBorder(Canvas canvas, RectF rect) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(COLOR_LINE);
        canvas.drawRect(rect, mPaint);
    }

    private void drawLines(Canvas canvas, RectF rect, String[] lines) {
        float lineHeight = mTextPaint.getFontSpacing();
        // Centres the block of lines: with two lines the first baseline sits half a line above the
        // cell's centre, with one line it sits at the centre.
        float firstBaseline = rect.centerY() - lineHeight * (lines.length - 1) / 2
                - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], rect.centerX(), firstBaseline + i * lineHeight, mTextPaint);
        }
    }

    private static String[] lines(String text) {
        if (text == null) {
            return new String[0];
        }
        // Text is trimmed and split on runs of tabs or line breaks, so "Mon\t1" gives two lines.
        // An empty string still gives one empty line, and only null gives none.
        return text.trim().split("[\\t\\n]+");
    }

    public interface EventClickListener {
        void onEventClick(String key, ScheduleEvent event);
    }

    /**
     * Not set directly; onTap looks for it on the loader or on the event click listener with
     * instanceof.
     */
    public interface SwitcherClickListener {
        void onSwitcherClick();
    }

    /**
     * Called on release after a drag pulled past the last row by more than mPullThreshold.
     */
    public interface ScrollListener {
        void onScrollListener();
    }

    public interface HorizontalRightScrollListener {
        void onHorizontalRightScrollListener();
    }

    public interface HorizontalLeftScrollListener {
        void onHorizontalLeftScrollListener();
    }
}
