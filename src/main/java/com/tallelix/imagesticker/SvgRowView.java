/*
 * Horizontal row of seven ImageButtons inflated from compound_svg_row. Their backgrounds and tag
 * ids come from styled attributes, and each button gets a RowClickListener holding this row. After
 * layout, resizeButtons makes the buttons square using a size held in a static field, so every row
 * uses the same size. setSvgIds can later replace the tags, and setOnSvgStickerApproved stores the
 * delegate for a selected sticker.
 */
package com.tallelix.imagesticker;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class SvgRowView extends LinearLayout {

    Context context;
    ImageButton[] buttons;
    /**
     * Shared by every row. Zero means no size has been measured yet. The first resize sets it from
     * the first button's width, and every later row reuses that value.
     */
    public static float selectedSize = 0;
    /**
     * The delegate for a selected sticker item.
     */
    public ItemSelectListener onStickerApprovedListener;

    public SvgRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.SvgRowView, 0, 0);
        // Styleable indices 0 to 6 hold the seven background drawables, and indices 7 to 13 hold
        // the seven tag ids. An attribute that is not set yields resource id 0.
        int btn1Bkg = styledAttrs.getResourceId(0, 0);
        int btn2Bkg = styledAttrs.getResourceId(1, 0);
        int btn3Bkg = styledAttrs.getResourceId(2, 0);
        int btn4Bkg = styledAttrs.getResourceId(3, 0);
        int btn5Bkg = styledAttrs.getResourceId(4, 0);
        int btn6Bkg = styledAttrs.getResourceId(5, 0);
        int btn7Bkg = styledAttrs.getResourceId(6, 0);
        int btn1Id = styledAttrs.getResourceId(7, 0);
        int btn2Id = styledAttrs.getResourceId(8, 0);
        int btn3Id = styledAttrs.getResourceId(9, 0);
        int btn4Id = styledAttrs.getResourceId(10, 0);
        int btn5Id = styledAttrs.getResourceId(11, 0);
        int btn6Id = styledAttrs.getResourceId(12, 0);
        int btn7Id = styledAttrs.getResourceId(13, 0);
        int[] buttonBkg = new int[] { btn1Bkg, btn2Bkg, btn3Bkg, btn4Bkg,
                btn5Bkg, btn6Bkg, btn7Bkg };
        int[] buttonId = new int[] { btn1Id, btn2Id, btn3Id, btn4Id,
                btn5Id, btn6Id, btn7Id };
        // Recycled only after every value has been copied out, because the TypedArray must not be
        // read after recycle().
        styledAttrs.recycle();
        this.context = context;
        buttons = new ImageButton[7];
        this.setOrientation(LinearLayout.HORIZONTAL);
        // inflate content
        LayoutInflater li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the inflated views become children of this row, so the
        // loop below expects children 0 to 6 to be ImageButtons.
        li.inflate(R.layout.compound_svg_row, this, true);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = (ImageButton) this.getChildAt(i);
            // setBackground exists only from JELLY_BEAN onward, so older devices use
            // setBackgroundDrawable instead.
            if (StickerUtils.sdkLevel >= Build.VERSION_CODES.JELLY_BEAN) {
                buttons[i].setBackground(this.getResources().getDrawable(
                        buttonBkg[i]));
            } else {
                buttons[i].setBackgroundDrawable(this.getResources()
                        .getDrawable(buttonBkg[i]));
            }
            // The tag starts as the id from attribute index 7+i; setSvgIds can overwrite it later.
            buttons[i].setTag(buttonId[i]);
            buttons[i].setOnClickListener(new RowClickListener(this));
        }
        // Button widths are zero until a layout pass has run, so sizing is driven by a listener
        // registered on the first button's view tree observer.
        ViewTreeObserver vto = buttons[0].getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new RowLayoutListener(this));
    }

    /**
     * Makes every button square, sized from the width of the first button.
     *
     * @param view The row to resize.
     */
    static void resizeButtons(SvgRowView view) {
        for (int i = 0; i < view.buttons.length; i++) {
            // Example: the first row to resize has a first button 96 wide, so selectedSize becomes
            // 96 and every button gets height 96. Later rows keep 96 even if their own first
            // button differs.
            if (selectedSize == 0.0F) {
                selectedSize = view.buttons[0].getWidth();
            }
            view.buttons[i].getLayoutParams().height = (int) selectedSize;
            // Width is set only where the layout params width is 0, so any nonzero width is kept.
            if (view.buttons[i].getLayoutParams().width == 0) {
                view.buttons[i].getLayoutParams().width = (int) selectedSize;
            }
        }
        view.invalidate();
    }

    /**
     * Sets the handler for the listener.
     *
     * @param dl      The delegate.
     */
    public void setOnSvgStickerApproved(ItemSelectListener dl) {
        onStickerApprovedListener = dl;
    }

    /**
     * Sets the Ids for all button tags.
     * @param ids The Ids.
     */
    public void setSvgIds(int[] ids) {
        // Loops over ids.length, so more than seven ids would run past the buttons array. Fewer
        // than seven leave the remaining tags unchanged.
        for (int i = 0; i < ids.length; i++) {
            buttons[i].setTag(ids[i]);
        }
    }

}
