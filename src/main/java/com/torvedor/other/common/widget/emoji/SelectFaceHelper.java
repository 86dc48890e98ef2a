/*
 * Builds a five-column grid of face images plus one final delete cell and puts it into a panel,
 * replacing what the panel held. A tap on a face cell passes that face's token, turned by
 * ParseEmojiMsgUtil into text shown as its image, to the listener; a tap on the last cell calls
 * onFaceDeleted. Cell positions match the indexes of EmojiParser.FACE_NAMES and FACE_RES, so both
 * must stay the same length.
 */
package com.torvedor.other.common.widget.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvedor.other.common.widget.emoji.util.ParseEmojiMsgUtil;
import com.torvedor.other.util.PhoneUtil;

/**
 * Fills the given panel (a ViewGroup) with a grid of the faces followed by a delete key. A tapped
 * face is handed to the listener as its token shown as an image; the delete key asks the listener
 * to delete before the cursor.
 */
public class SelectFaceHelper {

	public interface OnFaceOprateListener {
		void onFaceSelected(SpannableString spanEmojiStr);

		void onFaceDeleted();
	}

	private Context mContext;
	private OnFaceOprateListener mFaceOpreateListener;

	public SelectFaceHelper(Context context, View toolView) {
		mContext = context;
		GridView gridView = new GridView(context);
		gridView.setNumColumns(5);
		gridView.setGravity(Gravity.CENTER);
		gridView.setAdapter(new FaceAdapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps before setFaceOpreateListener is called are ignored.
				if (mFaceOpreateListener == null) {
					return;
				}
				// Positions below FACE_NAMES.length are faces; the one extra position the adapter
				// adds is the delete cell, e.g. position 8 with eight faces.
				if (position < EmojiParser.FACE_NAMES.length) {
					mFaceOpreateListener.onFaceSelected(ParseEmojiMsgUtil.getExpressionString(
							mContext, EmojiParser.getToken(position)));
				} else {
					mFaceOpreateListener.onFaceDeleted();
				}
			}
		});
		// toolView must be a ViewGroup or this cast throws; its old children are removed first.
		ViewGroup panel = (ViewGroup) toolView;
		panel.removeAllViews();
		panel.addView(gridView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setFaceOpreateListener(OnFaceOprateListener listener) {
		mFaceOpreateListener = listener;
	}

	/** The faces, then the delete key. */
	private class FaceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One more than the number of faces, for the delete cell.
			return EmojiParser.FACE_NAMES.length + 1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each cell is 48dp tall and as wide as its column.
			int size = PhoneUtil.dip2px(mContext, 48);
			View view;
			if (position < EmojiParser.FACE_NAMES.length) {
				ImageView imageView = new ImageView(mContext);
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageView.setImageResource(EmojiParser.FACE_RES[position]);
				view = imageView;
			} else {
				TextView textView = new TextView(mContext);
				textView.setGravity(Gravity.CENTER);
				textView.setText("删除");
				view = textView;
			}
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			return view;
		}
	}
}
