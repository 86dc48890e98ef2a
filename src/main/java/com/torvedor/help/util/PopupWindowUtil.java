/*
 * Shows a dropdown menu under an anchor view with three rows (share, collect, text size) and hands
 * each tap to its own callback. The popup is created, set up and shown in a single call, and
 * nothing keeps a reference to it afterwards. Each callback receives the popup itself, so only the
 * caller decides whether a tap closes it.
 */
package com.torvedor.help.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dravatec.activity.R;
import com.torvedor.other.util.PhoneUtil;

public class PopupWindowUtil {
	
	/**
	 * Callback for one menu row; the argument is the open popup, so the handler can call dismiss
	 * on it.
	 */
	public interface ClickLisner{
		void OnClickListener(PopupWindow popupWindow);
	}
	
	
	public static void show(final Context context,Boolean isCollect,View v,final ClickLisner clickIterm1,final ClickLisner clickIterm2,final ClickLisner clickIterm3){
		
		View popupView = View.inflate(context, R.layout.item_popup , null);
    	// Width is fixed at 114dp converted to pixels, and height wraps the content; the final
    	// argument makes the window focusable.
    	final PopupWindow mPopupWindow = new PopupWindow(popupView,PhoneUtil.dip2px(context, 114),LinearLayout.LayoutParams.WRAP_CONTENT,true);        
    	mPopupWindow.setTouchable(true);
    	mPopupWindow.setFocusable(true);
    	mPopupWindow.setOutsideTouchable(true);
        // A background drawable, even one built from a null bitmap, is what lets PopupWindow
        // dismiss on outside touches and the back key together with setOutsideTouchable.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(),(Bitmap)null));
        
        RelativeLayout pop_share_layout =(RelativeLayout) popupView.findViewById(R.id.pop_share_layout); 
        RelativeLayout pop_colect_layout =(RelativeLayout) popupView.findViewById(R.id.pop_colect_layout);
        ImageView pop_colect_icon =(ImageView) popupView.findViewById(R.id.pop_colect_icon);
        // Unboxing a null isCollect throws NullPointerException here, before the popup is shown.
        if(isCollect.booleanValue()){
        	pop_colect_icon.setImageResource(R.drawable.collected);
        }else{
        	pop_colect_icon.setImageResource(R.drawable.collect);
        }
        RelativeLayout pop_text_size_layout =(RelativeLayout) popupView.findViewById(R.id.pop_text_size_layout);
        // A null callback is only dereferenced when its row is tapped, not while the popup is
        // built.
        pop_share_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clickIterm1.OnClickListener(mPopupWindow);	
			}
		});
        
        pop_colect_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clickIterm2.OnClickListener(mPopupWindow);	
			}
		});
        
        pop_text_size_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				clickIterm3.OnClickListener(mPopupWindow);	
			}
		});
	    // The popup opens below v, moved 80dp left and 18dp down, so it lines up with an anchor
	    // near the right edge.
	    mPopupWindow.showAsDropDown(v,-PhoneUtil.dip2px(context, 80),PhoneUtil.dip2px(context, 18));   
	}
}
