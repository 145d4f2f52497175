/*
 * Draws a vertical index bar of letters and turns the finger position on it into a selected
 * letter. Initialization resolves colors, sizes and drawables from XML attributes or resource
 * defaults and builds a DialogHolder from the dialog values. The bar is laid out as 27 equal
 * slots, and onDraw and dispatchTouchEvent both centre a shorter array in those slots with the
 * same offset, so a drawn letter and the touch that selects it line up. While a finger is down,
 * the bar shows its background, disables an attached SwipeRefreshLayout, shows the dialog with the
 * current letter and notifies the listener. Releasing clears the selection, makes the background
 * transparent, re-enables the layout and dismisses the dialog.
 */
package com.zaldevel.ard.circle.widget.sidebar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.circle.lib.core.widget.sidebar.DialogHolder;

import com.zaldevel.ard.circle.R;

public class SideBar  extends View {

    //字母数组
    public static final String[] LETTERS = {"A" , "B" , "C" , "D" , "E" , "F" , "G" , "H" ,
            "I" , "J" , "K" , "L" ,"M" , "N" , "O" , "P" , "Q" ,"R" , "S" , "T" , "U" , "V" , "W" , "X" ,
            "Y" , "Z" ,"["};

    public Context context;
    public Drawable background;
    public int textColor;
    public int selectTextColor;
    public float textSize;

    public Drawable dialogBackground;
    public int dialogWidth;
    public int dialogHeight;
    public int dialogTextColor;
    public float dialogTextSize;
    /**
     * Slot height in pixels. It stays 0 until the first onDraw sets it from the view height, and
     * it is not recomputed after that.
     */
    public int itemHeight;
    /**
     * These are the entries that are drawn and hit-tested, in top-to-bottom order; a "[" anywhere
     * in them is shown and reported as "#".
     */
    public CharSequence[] stringArray;

    /**
     * -1 means no letter is selected; any other value is the index into stringArray that is drawn
     * with selectPaint.
     */
    public int selectedIndex = -1;
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public DialogHolder dialogHolder;
    public SwipeRefreshLayout refreshLayout;
    public OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public SideBar(Context context) {
        super(context);
        this.context = context;
        initAttrs(null);
    }

    public SideBar(Context context , @Nullable AttributeSet attrs) {
        super(context , attrs);
        this.context = context;
        initAttrs(attrs);
    }

    public SideBar(Context context , @Nullable AttributeSet attrs , int defStyleAttr) {
        super(context , attrs , defStyleAttr);
        this.context = context;
        initAttrs(attrs);
    }

    /**
     * Resolves every style value and falls back to the resource defaults for attributes the XML
     * leaves out; attrs may be null, in which case only the defaults apply. It must run before the
     * first draw or touch, because both read stringArray, which it fills here.
     */
    @SuppressWarnings("ConstantConditions")
    public final void initAttrs(@Nullable AttributeSet attrs) {

        Resources resources = getResources();

        int defaultTextColor = resources.getColor(R.color.default_side_text_color);//默认字体颜色
        int defaultSelectTextColor = resources.getColor(R.color.default_side_text_select_color);//默认选中字体颜色
        float defaultTextSize = resources.getDimension(R.dimen.default_side_text_size);//默认字体大小

        Drawable defaultBackground = resources.getDrawable(R.drawable.default_side_background);//默认背景
        int defaultDialogTextColor = resources.getColor(R.color.default_dialog_text_color);//默认dialog中的字体颜色
        float defaultDialogTextSize = resources.getDimension(R.dimen.default_dialog_text_size);//默认dialog中的字体大小
        Drawable defaultDialogBackground = resources.getDrawable(R.drawable.default_dialog_text_background);//默认dialog背景
        int defaultDialogWidth = resources.getDimensionPixelSize(R.dimen.default_dialog_text_background_width);
        int defaultDialogHeight = resources.getDimensionPixelSize(R.dimen.default_dialog_text_background_height);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DLSideBar);
        // stringArray is still null during construction, so every constructor ends up with
        // LETTERS; only setmStringArray changes it afterwards.
        if (stringArray == null || stringArray.length <= 0)
            stringArray = LETTERS;

        //SideBar
        textColor = typedArray.getColor(R.styleable.DLSideBar_sideTextColor, defaultTextColor);
        selectTextColor = typedArray.getColor(R.styleable.DLSideBar_sideTextSelectColor, defaultSelectTextColor);
        textSize = typedArray.getDimension(R.styleable.DLSideBar_sideTextSize, defaultTextSize);
        // getDrawable takes no default, so a missing attribute comes back as null and is replaced
        // on the next line.
        background = typedArray.getDrawable(R.styleable.DLSideBar_sideBackground);
        if (this.background == null)
            background = defaultBackground;
        //Dialog
        dialogTextColor = typedArray.getColor(R.styleable.DLSideBar_dialogTextColor, defaultDialogTextColor);
        dialogTextSize = typedArray.getDimension(R.styleable.DLSideBar_dialogTextSize, defaultDialogTextSize);
        dialogBackground = typedArray.getDrawable(R.styleable.DLSideBar_dialogTextBackground);
        if (this.dialogBackground == null)
            dialogBackground = defaultDialogBackground;
        //给他们赋值
        dialogWidth = typedArray.getDimensionPixelSize(R.styleable.DLSideBar_dialogTextBackgroundWidth, defaultDialogWidth);
        dialogHeight = typedArray.getDimensionPixelSize(R.styleable.DLSideBar_dialogTextBackgroundHeight, defaultDialogHeight);

        // Recycle only after the last read; every value needed later has already been copied into
        // a field.
        typedArray.recycle();
        // The holder receives the resolved dialog values once, so later reassignment of these
        // fields is not passed to it.
        dialogHolder = new DialogHolder(context, dialogWidth, dialogHeight, dialogTextColor, dialogTextSize,
                dialogBackground);
    }

    /**
     * Optional. When set, the layout is disabled for the length of a touch on the bar and enabled
     * again on ACTION_UP.
     */
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @SuppressWarnings("all")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int viewHeight = getHeight();
        final int viewWidth = getWidth();
        int count = 27;  //字母位置总数
        // Computed once; for a 540 px tall view, 540 / 27 = 20 px per slot.
        if (itemHeight == 0) {
            itemHeight = viewHeight / count; //每一个字母高度
        }
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT);

        selectPaint.setColor(selectTextColor);
        selectPaint.setTextSize(textSize);
        selectPaint.setTypeface(Typeface.DEFAULT);
        selectPaint.setFakeBoldText(true);

        float x;
        float y;
        String temp;
        // Centres a shorter array: 5 entries give (27 - 5) / 2 = 11 empty slots above the first
        // one.
        int startIndex = (count - stringArray.length) / 2;
        for (int i = 0; i < stringArray.length; i++) {
            temp = stringArray[i].toString();
            if ("[".equals(temp))
                temp = "#";
            if (i == selectedIndex) {
                x = viewWidth / 2.0F - selectPaint.measureText(temp) / 2.0F;
                // y is the text baseline at the bottom of slot i + startIndex; with itemHeight 20
                // and startIndex 11, entry 0 sits at (0 + 1 + 11) * 20 = 240.
                y = (i + 1 + startIndex) * itemHeight;
                canvas.drawText(temp, x, y, selectPaint);
            } else {
                x = viewWidth / 2.0F - textPaint.measureText(temp) / 2.0F;
                y = (i + 1 + startIndex) * itemHeight;
                canvas.drawText(temp, x, y, textPaint);
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        // Must stay equal to the offset in onDraw so that touches map onto the drawn letters.
        final int startIndex = (27 - stringArray.length) / 2;//起始下标偏移
        final int oldSelectedIndex = selectedIndex;
        // Scales y to a slot number and subtracts the offset. On a 540 px view with 27 entries, y
        // = 100 gives 100 / 540 * 27 = 5.0, index 5, "F"; indexes outside the array are ignored
        // below.
        final int index = (int) (y / getHeight() * 27.0F - startIndex);//当前落到的下标
        // Only ACTION_UP ends the selection; every other action, including DOWN and MOVE, goes
        // through the selecting branch.
        if (action == MotionEvent.ACTION_UP) {
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//还原背景为透明色
            selectedIndex = -1;
            invalidate();
            if (refreshLayout != null) {
                refreshLayout.setEnabled(true);
            }
            if (dialogHolder != null && dialogHolder.dialog != null && dialogHolder.dialog.isShowing()) {
                dialogHolder.dialog.dismiss();
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.setEnabled(false);
            }
            //设置选中的背景
            setBackground(background);
            // The listener, dialog text and redraw run only when the slot changes, so moving
            // within one letter triggers nothing.
            if (oldSelectedIndex != index) {//下标变化时才刷新
                if (index >= 0 && index < stringArray.length) {//未滑动到界外
                    String text = stringArray[index].toString();
                    if ("[".equals(text))
                        text = "#";
                    if (onTouchingLetterChangedListener != null)
                        onTouchingLetterChangedListener.onTouchingLetterChanged(text);
                    /**
                     * 显示dialog
                     */
                    if (dialogHolder != null) {
                        if (dialogHolder.tv != null)
                            dialogHolder.tv.setText(text);
                        if (dialogHolder.dialog != null && !dialogHolder.dialog.isShowing())
                            dialogHolder.dialog.show();
                    }
                    // Stored only for in-range slots, so sliding past either end keeps the last
                    // valid letter highlighted.
                    selectedIndex = index;
                    invalidate();
                }
            }
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    /**
     * Replaces the entries that are drawn and hit-tested; it does not request a redraw or reset
     * selectedIndex.
     */
    public void setmStringArray(CharSequence[] stringArray) {
        this.stringArray = stringArray;
    }
}
