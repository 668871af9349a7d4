/*
 * Title-less dialog showing four tabs of SvgRowView rows; a pick in any row becomes a new
 * SvgSticker through one shared SvgStickerDialogListener. dispatchTouchEvent watches horizontal
 * drags of more than 100 pixels and flips tabs with wraparound, once per gesture. The TabHost sits
 * in a static field because the static switchTab reads it, so the most recently built dialog owns
 * it.
 */
package com.tallelix.imagesticker;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.TabHost;

public final class SvgStickerDialog extends Dialog {
	/**
	 * One listener serves every row; it builds the sticker from the row's resource id, adds it to
	 * StickerManager and dismisses this dialog.
	 */
	public ItemSelectListener approvalListener = new SvgStickerDialogListener(this);
	public static TabHost tabHost = null;
	Context context = null;
	/**
	 * When true, the picked sticker replaces StickerManager's selected one and takes over its
	 * position.
	 */
	boolean copyPosition = false;
	
	public SvgStickerDialog(Context context, boolean copyPosition) {
		super(context);
		
		this.context = context;
		this.copyPosition = copyPosition;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_svg_sticker_dynamic);
		tabHost=(TabHost)findViewById(R.id.tabHost);
		tabHost.setOnTabChangedListener(new TabSlideListener(tabHost));
	    // setup must run before any addTab because this TabHost came from findViewById.
	    tabHost.setup();
	    
	    TabHost.TabSpec spec1=tabHost.newTabSpec("First Tab");
	    {
	    	spec1.setIndicator("Tab1");
	    	spec1.setContent(R.id.tab1);
		    
	    	TabHost.TabSpec spec2=tabHost.newTabSpec("Second Tab");
	    	spec2.setIndicator("Tab2");
	    	spec2.setContent(R.id.tab2);
		    
	    	TabHost.TabSpec spec3=tabHost.newTabSpec("Third tab");
	    	spec3.setIndicator("Tab3");
	    	spec3.setContent(R.id.tab3);
		    
	    	TabHost.TabSpec spec4=tabHost.newTabSpec("Forth tab");
	    	spec4.setIndicator("Tab4");
	    	spec4.setContent(R.id.tab4);
		    
	    	tabHost.addTab(spec1);
	    	tabHost.addTab(spec2);
	    	tabHost.addTab(spec3);
	    	tabHost.addTab(spec4);
	    }

	    // Seven rows per group, 28 in all, each found by id and given the same approvalListener;
	    // an id dropped from this list leaves its row without a listener.
	    SvgRowView svgRow = (SvgRowView)findViewById(R.id.svgView11);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView12);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView13);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView14);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView15);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView16);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView17);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView21);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView22);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView23);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView24);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView25);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView26);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView27);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView31);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView32);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView33);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView34);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView35);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView36);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView37);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView41);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView42);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView43);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView44);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView45);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView46);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	    svgRow = (SvgRowView)findViewById(R.id.svgView47);
	    svgRow.setOnSvgStickerApproved(approvalListener);
	}
	
	/**
	 * Moves one tab with wraparound, using the widget's live tab count: with 4 tabs, left from 0
	 * goes to 3 and right from 3 goes to 0.
	 */
	private static void switchTab(boolean left) {
	    if (left) {
	        if (tabHost.getCurrentTab() == 0) {
	            tabHost.setCurrentTab(tabHost.getTabWidget().getTabCount() - 1);
	        } else {
	            tabHost.setCurrentTab(tabHost.getCurrentTab() - 1);
	        }
	    } else {
	        if (tabHost.getCurrentTab() == tabHost.getTabWidget().getTabCount() - 1) {
	            tabHost.setCurrentTab(0);
	        } else {
	            tabHost.setCurrentTab(tabHost.getCurrentTab() + 1);
	        }
	    }
	}
	/**
	 * X where the current gesture began, set on ACTION_DOWN.
	 */
	float touchStartX;
	/**
	 * Set after one tab switch so further moves in the same gesture change nothing; cleared on
	 * ACTION_UP.
	 */
	boolean swipeActive = false;
	 
	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		switch(ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartX = ev.getX();
	        break;

		case MotionEvent.ACTION_UP:
			swipeActive  = false;
			break;

		case MotionEvent.ACTION_MOVE:
			if (!swipeActive) {
				// If the user swiped more than 100 pixels, change tabs.
				// If the user swiped right to left, show the Next tab.
				// If the user swiped left to right, show the Previous tab.
				float currentX = ev.getX();
				// A drag of +120 from the start switches left to the previous tab; a drag of -120
				// fails this test but passes the absolute one and switches right.
				if (currentX - touchStartX > 100) {
					switchTab(true);
					swipeActive = true;
				} else if (Math.abs(currentX - touchStartX) > 100) {
					switchTab(false);
					swipeActive = true;
				}
			}
			break;
		}
    
		// The event always goes on to normal dispatch, so rows and tabs still get the touches that
		// caused a swipe.
		return super.dispatchTouchEvent(ev);
	}
}
